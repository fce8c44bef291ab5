/*
 * Checks a MIDI reader against a two-track file from StandInAudio. One test steps both tracks
 * event by event, reading each delta into trackTicks and each event as a packed int. The other
 * turns ticks into time across the tempo change and checks that rewind keeps time counting from
 * where it stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MidiClockTest {
	// Two tracks at 96 ticks a quarter note: the tempo (500000 us, then 250000 from tick 192) and
	// a note-on at tick 0, its note-off 200 ticks on (a two-byte delta) by running status (a
	// note-on of velocity 0), and a program change at tick 300.
	private static byte[] song() {
		StandInAudio.Track tempo = new StandInAudio.Track();
		tempo.tempo(0, 500000);
		tempo.tempo(192, 250000);
		StandInAudio.Track notes = new StandInAudio.Track();
		notes.event(0, 0x91, 60, 100);
		notes.event(200, 60, 0);
		notes.event(300, 0xc1, 5);
		return StandInAudio.midiFile(tempo, notes);
	}

	@Test
	public void deltaTimesPlaceEachEventAndTheEndsOfTheTracks() {
		MidiClock clock = new MidiClock();
		clock.load(song());
		assertEquals(96, clock.division);
		assertEquals(2, clock.trackCount());
		// Reads each track's first delta and saves its position, so both tracks stand at tick 0
		// before any event is read.
		for (int track = 0; track < 2; track++) {
			clock.selectTrack(track);
			clock.readDelta(track);
			clock.savePosition(track);
		}
		assertEquals(0, clock.trackTicks[1]);
		clock.selectTrack(1);
		// An event comes back packed: the status in the low byte, the first data byte shifted 8
		// and the second shifted 16.
		assertEquals(0x91 | 60 << 8 | 100 << 16, clock.readEvent(1));
		clock.readDelta(1);
		assertEquals(200, clock.trackTicks[1]);
		// The running-status note-off has no status byte in the file, yet 0x91 comes back, and its
		// velocity of 0 leaves bits 16 to 23 empty.
		assertEquals(0x91 | 60 << 8, clock.readEvent(1));
		clock.readDelta(1);
		assertEquals(300, clock.trackTicks[1]);
		assertEquals(0xc1 | 5 << 8, clock.readEvent(1));
		clock.readDelta(1);
		assertEquals(1, clock.readEvent(1));
		clock.endTrack();
		clock.savePosition(1);
		// With track 1 ended, nextTrack picks track 0.
		assertEquals(0, clock.nextTrack());
		assertFalse(clock.allTracksEnded());
		clock.selectTrack(0);
		// A tempo event reads as 0 and a track's end reads as 1.
		assertEquals(0, clock.readEvent(0));
		clock.readDelta(0);
		assertEquals(192, clock.trackTicks[0]);
		assertEquals(0, clock.readEvent(0));
		clock.readDelta(0);
		assertEquals(1, clock.readEvent(0));
		clock.endTrack();
		clock.savePosition(0);
		assertTrue(clock.allTracksEnded());
	}

	@Test
	public void timeCountsEachStretchAtItsTempoAndGoesOnAfterARewind() {
		MidiClock clock = new MidiClock();
		clock.load(song());
		// Each tick counts its stretch's tempo, so 96 ticks at 500000 give 48000000, the tempo
		// times the division.
		assertEquals(96L * 500000, clock.tickTime(96));
		assertEquals(192L * 500000, clock.tickTime(192));
		// Ticks past 192 count at the second tempo: 192*500000 + 108*250000 = 123000000.
		assertEquals(192L * 500000 + 108L * 250000, clock.tickTime(300));
		long end = clock.tickTime(300);
		// After rewind, tickTime(0) starts from the time passed in, and every track's ticks go
		// back to 0.
		clock.rewind(end);
		assertEquals(end, clock.tickTime(0));
		assertEquals(end + 96L * 500000, clock.tickTime(96));
		assertEquals(0, clock.trackTicks[0]);
		assertEquals(0, clock.trackTicks[1]);
		assertTrue(clock.isLoaded());
		clock.unload();
		assertFalse(clock.isLoaded());
	}
}
