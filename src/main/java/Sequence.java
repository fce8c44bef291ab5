// A song as MidiSynth plays it: the standard MIDI file and, while its instruments load, the
// instruments it plays.
final class Sequence {
	static int[] counters = new int[5];
	byte[] data;
	static int holdTicks;
	// A Cursor a instrument, keyed by its id as MidiSynth reckons it (bank MSB << 14 | bank LSB
	// << 7 | program), with the keys the song plays it at.
	ChannelTable instrumentTable;
	static long lastClickTime;
	static int targetSlot;

	Sequence(byte[] data) {
		this.data = data;
	}

	// Reads the song's events in time order, following each channel's bank (controllers 0 and 32)
	// and program as the synthesizer does, and marks each key a note-on plays. Channel 9 starts on
	// instrument 128, as the synthesizer is set up (loading stage 45), the others on 0.
	void beginLoading() {
		if (instrumentTable != null) {
			return;
		}
		instrumentTable = new ChannelTable(16);
		int[] banks = new int[16];
		int[] instruments = new int[16];
		banks[9] = 128;
		instruments[9] = 128;
		MidiClock clock = new MidiClock();
		clock.load(data);
		for (int track = 0; track < clock.trackCount(); track++) {
			clock.selectTrack(track);
			clock.readDelta(track);
			clock.savePosition(track);
		}
		while (!clock.allTracksEnded()) {
			int track = clock.nextTrack();
			clock.selectTrack(track);
			int event = clock.readEvent(track);
			if (event == 1) {
				clock.endTrack();
				clock.savePosition(track);
				continue;
			}
			int command = event & 0xf0;
			int channel = event & 0xf;
			int first = event >> 8 & 0x7f;
			int second = event >> 16 & 0x7f;
			if (command == 176 && first == 0) {
				banks[channel] = (banks[channel] & ~0x1fc000) + (second << 14);
			}
			if (command == 176 && first == 32) {
				banks[channel] = (banks[channel] & ~0x3f80) + (second << 7);
			}
			if (command == 192) {
				instruments[channel] = banks[channel] + first;
			}
			if (command == 144 && second > 0) {
				Cursor entry = (Cursor) instrumentTable.get(instruments[channel], 124);
				if (entry == null) {
					entry = new Cursor();
					entry.noteMask = new byte[128];
					instrumentTable.put(instruments[channel], (byte) 55, entry);
				}
				entry.noteMask[first] = 1;
			}
			clock.readDelta(track);
			clock.savePosition(track);
		}
	}
	// The instruments are loaded: their table is let go.
	void finishLoading() {
		instrumentTable = null;
	}
}
