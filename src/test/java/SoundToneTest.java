/*
 * Decodes one tone from bytes, synthesizes it, and checks its length and its envelope's shape
 * through peak levels in windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundToneTest {
	// A 1000 Hz sine of 100 ms after 20 ms, rising from silence to full at the middle and falling
	// to silence again.
	@Test
	public void theToneKeepsItsLengthAndFollowsItsEnvelope() {
		Buffer buffer = new Buffer(new byte[] { 2, 0x03, (byte) 0xe8, 0x03, (byte) 0xe8, 0, 100, 0, 20, 3, 0, 0, 0, 0, (byte) 0x80, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0 });
		SoundTone tone = new SoundTone();
		tone.decode(buffer);
		assertEquals(22, buffer.bufferPosition);
		assertEquals(100, tone.duration);
		assertEquals(20, tone.delay);
		// 2205 samples for 100 ms is 22050 a second. The middle window, 1047 to 1158, sits around
		// sample 1102, half of 2205.
		int[] samples = tone.synthesize(2205, 100);
		assertEquals(2205, samples.length);
		int start = peak(samples, 0, 50);
		int middle = peak(samples, 1047, 1158);
		int end = peak(samples, 2155, 2205);
		assertTrue(start < 2000);
		// 32767 is the largest 16-bit sample, so the envelope's peak may reach it but not pass it.
		assertTrue(middle > 31000 && middle <= 32767);
		assertTrue(end < 2000);
		assertTrue(peak(samples, 500, 611) > start && peak(samples, 500, 611) < middle);
	}

	private static int peak(int[] samples, int from, int to) {
		int peak = 0;
		for (int i = from; i < to; i++) {
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		return peak;
	}
}
