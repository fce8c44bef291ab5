import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in server's music and sounds, made here in the formats the client's decoders read
 * (MidiClock, Background, CursorState.load, SoundTone): the title song (archive 6, the group
 * named as the client asks for it, file named blank; a standard MIDI file), a jingle (archive 11,
 * group 0), a sound effect (archive 4, group 0: an 880 Hz ping of 300 ms that loops whole), a
 * recorded sample (archive 14, group 0: ten periods of a 441 Hz sine that loop) and the two
 * instruments the songs play (archive 15: bank 0 plays the sample, its key 69 at 441 Hz; bank 1
 * plays the sound effect, its key 81 at 880 Hz).
 */
final class StandInAudio {
	// Division of the songs: ticks a quarter note.
	private static final int DIVISION = 96;

	static void addTo(StandInCache cache) {
		cache.file(6, SceneRenderer.titleSongName, titleSong());
		cache.file(11, null, jingle());
		cache.file(4, null, effect());
		cache.file(14, null, sample());
		cache.file(15, null, bank(1, 0, 69, true));
		cache.file(15, null, bank(2, 0, 81, false));
	}

	// Two tracks: the tempo (120 beats a minute, 150 from tick 384) and the notes: on channel 0
	// (program 0) A4 from tick 0 for a quarter note, then C5, E5 and A5; on channel 1 (program 1)
	// the ping at A5 with the last of them; then E5 and C5 in eighths.
	static byte[] titleSong() {
		Track tempo = new Track();
		tempo.tempo(0, 500000);
		tempo.tempo(384, 400000);
		Track notes = new Track();
		notes.event(0, 0xc0, 0);
		notes.event(0, 0xc1, 1);
		int[] keys = { 69, 72, 76, 81 };
		for (int i = 0; i < keys.length; i++) {
			notes.event(i * DIVISION, 0x90, keys[i], 100);
			notes.event((i + 1) * DIVISION, 0x80, keys[i], 64);
		}
		notes.event(3 * DIVISION, 0x91, 81, 100);
		notes.event(4 * DIVISION, 0x81, 81, 64);
		notes.event(4 * DIVISION, 0x90, 76, 100);
		notes.event(4 * DIVISION + DIVISION / 2, 0x80, 76, 64);
		notes.event(4 * DIVISION + DIVISION / 2, 0x90, 72, 100);
		notes.event(5 * DIVISION, 0x80, 72, 64);
		return midiFile(tempo, notes);
	}

	// One track: C5, E5, G5 in eighths on program 0.
	static byte[] jingle() {
		Track notes = new Track();
		notes.event(0, 0xc0, 0);
		int[] keys = { 72, 76, 79 };
		for (int i = 0; i < keys.length; i++) {
			notes.event(i * DIVISION / 2, 0x90, keys[i], 100);
			notes.event((i + 1) * DIVISION / 2, 0x80, keys[i], 64);
		}
		return midiFile(notes);
	}

	// SoundTone's voice format: a sine (2) from 880 Hz to 880 Hz, 300 ms, no delay, falling from
	// full to silence; the nine voices left empty (0); the loop from 0 to 300 ms.
	static byte[] effect() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(2);
			out.writeShort(880);
			out.writeShort(880);
			out.writeShort(300);
			out.writeShort(0);
			out.writeByte(2);
			out.writeShort(0);
			out.writeShort(65535);
			out.writeShort(65535);
			out.writeShort(0);
			out.write(new byte[9]);
			out.writeShort(0);
			out.writeShort(300);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// CursorState.load's recorded sample: rate 22050, loop 0 to 500 forward, then 500 samples of
	// a sine 50 samples a period (441 Hz).
	static byte[] sample() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(22050);
			out.writeInt(0);
			out.writeInt(500);
			out.writeByte(0);
			for (int i = 0; i < 500; i++) {
				out.writeByte((int) Math.round(100 * Math.sin(2 * Math.PI * i / 50)));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// Background's bank format: volume 8 and one range over all keys of sample 0 of the source,
	// which plays unchanged at root (looping or not), volume 8, pan 64, no exclusive group; no
	// attack envelope, no decay, a release from level 64 to 0 in 200 ms (10 x 256 / 128 updates of
	// 10 ms), no vibrato.
	static byte[] bank(int source, int sample, int root, boolean loops) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(8);
			out.writeByte(1);
			out.writeByte(0);
			out.writeByte(127);
			out.writeByte(source);
			out.writeShort(sample);
			out.writeShort((loops ? 0x8000 : 0) | root << 8);
			out.writeByte(8);
			out.writeByte(64);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.write(new byte[] { 2, 0, 64, 10, 0 });
			out.writeByte(0);
			out.write(new byte[3]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// A header chunk (format 1 for more than one track, the track count, the division) and a
	// track chunk a track.
	static byte[] midiFile(Track... tracks) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBytes("MThd");
			out.writeInt(6);
			out.writeShort(tracks.length > 1 ? 1 : 0);
			out.writeShort(tracks.length);
			out.writeShort(DIVISION);
			for (Track track : tracks) {
				byte[] data = track.end();
				out.writeBytes("MTrk");
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// A track's events, each at an absolute tick (in order), written with their delta times.
	static final class Track {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int tick;

		void event(int at, int... message) {
			delta(at);
			for (int b : message) {
				bytes.write(b);
			}
		}

		// A tempo meta event: microseconds a quarter note.
		void tempo(int at, int perQuarter) {
			event(at, 0xff, 0x51, 3, perQuarter >> 16, perQuarter >> 8 & 0xff, perQuarter & 0xff);
		}

		// The end-of-track meta event, then the track's bytes.
		byte[] end() {
			event(tick, 0xff, 0x2f, 0);
			return bytes.toByteArray();
		}

		// The delta time as a variable-length number: seven bits a byte, the top bit on all but
		// the last.
		private void delta(int at) {
			int delta = at - tick;
			tick = at;
			for (int shift = 21; shift > 0; shift -= 7) {
				if (delta >= 1 << shift) {
					bytes.write(0x80 | delta >> shift & 0x7f);
				}
			}
			bytes.write(delta & 0x7f);
		}
	}
}
