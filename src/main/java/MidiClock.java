// The reader of a song, a standard MIDI file (a header chunk, then one chunk a track), for
// MidiSynth: the synthesizer selects a track, reads its next event and the delta time after it,
// and saves the track's place again, always taking the track whose next event comes first.
// Times are ticks times microseconds a quarter note: with division ticks a quarter note, one output
// sample is division * 1000000 / rate of them.
final class MidiClock {
	// Ticks a quarter note: the file's division.
	int division;
	// The tick of each track's next event.
	int[] trackTicks;
	// The song, null when none is loaded; its position is the selected track's place.
	private Buffer song;
	private int[] trackStarts;
	// Each track's saved place, -1 once it has ended.
	private int[] trackPositions;
	private int[] runningStatus;
	// The tempo changes of all tracks in tick order: their ticks and microseconds a quarter note.
	private int[] tempoTicks;
	private int[] tempoValues;
	// The microseconds a quarter note of the last tempo event read.
	private int lastTempo;
	// The time of tick 0: 0 when the song is loaded, the time it ended at when it starts again.
	private long startTime;

	boolean allTracksEnded() {
		for (int track = 0; track < trackPositions.length; track++) {
			if (trackPositions[track] >= 0) {
				return false;
			}
		}
		return true;
	}
	void endTrack() {
		song.bufferPosition = -1;
	}
	boolean isLoaded() {
		return song != null;
	}
	// The header gives the track count and the division; each track chunk ("MTrk" and its length)
	// is found by its length. The tempo changes are read out of every track now, so that tickTime
	// can count across them.
	void load(byte[] data) {
		song = new Buffer(data);
		song.bufferPosition = 4;
		int headerLength = song.readInt((byte) 121);
		song.bufferPosition += 2;
		int tracks = song.readUnsignedShort((byte) 24);
		division = song.readUnsignedShort((byte) 24);
		song.bufferPosition = 8 + headerLength;
		trackStarts = new int[tracks];
		for (int track = 0; track < tracks; track++) {
			song.bufferPosition += 4;
			int length = song.readInt((byte) 121);
			trackStarts[track] = song.bufferPosition;
			song.bufferPosition += length;
		}
		trackPositions = new int[tracks];
		trackTicks = new int[tracks];
		runningStatus = new int[tracks];
		tempoTicks = new int[0];
		tempoValues = new int[0];
		for (int track = 0; track < tracks; track++) {
			song.bufferPosition = trackStarts[track];
			int tick = 0;
			while (true) {
				tick += song.readVarInt((byte) -22);
				lastTempo = -1;
				if (readEvent(track) == 1) {
					break;
				}
				if (lastTempo >= 0) {
					addTempo(tick, lastTempo);
				}
			}
		}
		startTime = 0L;
		for (int track = 0; track < tracks; track++) {
			trackPositions[track] = trackStarts[track];
			runningStatus[track] = 0;
		}
	}
	// Keeps the changes in tick order; of two at one tick, the later read counts.
	private void addTempo(int tick, int value) {
		int index = tempoTicks.length;
		while (index > 0 && tempoTicks[index - 1] > tick) {
			index--;
		}
		int[] ticks = new int[tempoTicks.length + 1];
		int[] values = new int[tempoTicks.length + 1];
		System.arraycopy(tempoTicks, 0, ticks, 0, index);
		System.arraycopy(tempoValues, 0, values, 0, index);
		System.arraycopy(tempoTicks, index, ticks, index + 1, tempoTicks.length - index);
		System.arraycopy(tempoValues, index, values, index + 1, tempoTicks.length - index);
		ticks[index] = tick;
		values[index] = value;
		tempoTicks = ticks;
		tempoValues = values;
	}
	// The track that has not ended whose next event comes first.
	int nextTrack() {
		int next = 0;
		int first = Integer.MAX_VALUE;
		for (int track = 0; track < trackPositions.length; track++) {
			if (trackPositions[track] >= 0 && trackTicks[track] < first) {
				first = trackTicks[track];
				next = track;
			}
		}
		return next;
	}
	// The delta time (a variable-length number) before the selected track's next event.
	void readDelta(int track) {
		trackTicks[track] += song.readVarInt((byte) -22);
	}
	// The selected track's next event: a channel message as status | first data byte << 8 |
	// second data byte << 16 (running status fills in a missing status byte), 1 for the end of
	// the track, 0 for any other meta event or a system-exclusive one, which are skipped (a tempo
	// change was read at load).
	int readEvent(int track) {
		int status = song.buffer[song.bufferPosition] & 0xff;
		if (status < 128) {
			status = runningStatus[track];
		} else {
			song.bufferPosition++;
		}
		if (status == 255) {
			int type = song.readUnsignedByte(0);
			int length = song.readVarInt((byte) -22);
			if (type == 47) {
				song.bufferPosition += length;
				return 1;
			}
			if (type == 81) {
				lastTempo = song.readUnsignedByte(0) << 16 | song.readUnsignedByte(0) << 8 | song.readUnsignedByte(0);
				length -= 3;
			}
			song.bufferPosition += length;
			return 0;
		}
		if (status == 240 || status == 247) {
			song.bufferPosition += song.readVarInt((byte) -22);
			return 0;
		}
		runningStatus[track] = status;
		int event = status | song.readUnsignedByte(0) << 8;
		// Program change (192) and channel pressure (208) have one data byte.
		if (status < 192 || status >= 224) {
			event |= song.readUnsignedByte(0) << 16;
		}
		return event;
	}
	// Starts every track again; the song's time goes on from time.
	void rewind(long time) {
		startTime = time;
		for (int track = 0; track < trackStarts.length; track++) {
			song.bufferPosition = trackStarts[track];
			runningStatus[track] = 0;
			trackTicks[track] = 0;
			readDelta(track);
			trackPositions[track] = song.bufferPosition;
		}
	}
	void savePosition(int track) {
		trackPositions[track] = song.bufferPosition;
	}
	void selectTrack(int track) {
		song.bufferPosition = trackPositions[track];
	}
	// The time of a tick: each stretch of ticks times the microseconds a quarter note of the tempo
	// then (500000 before the first change).
	long tickTime(int tick) {
		long time = startTime;
		int from = 0;
		int perQuarter = 500000;
		for (int change = 0; change < tempoTicks.length && tempoTicks[change] < tick; change++) {
			time += (long) (tempoTicks[change] - from) * perQuarter;
			from = tempoTicks[change];
			perQuarter = tempoValues[change];
		}
		return time + (long) (tick - from) * perQuarter;
	}
	int trackCount() {
		return trackStarts.length;
	}
	void unload() {
		song = null;
	}
}
