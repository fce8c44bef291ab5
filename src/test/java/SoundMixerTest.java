/*
 * Mixes short clips, one-shot and looping, into int buffers. The tests check the summed samples
 * and which streams the mixer still holds after a stream ends or fades out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundMixerTest {
	// Four samples at rate 256 (one a sample) and volume 256 (full scale), mono.
	private static PackedModel stream(int loopCount) {
		SoundClip clip = new SoundClip(22050, new byte[] { 10, 20, 30, 40 }, 0, 4);
		PackedModel stream = PackedModel.create(clip, 256, 256, 8192);
		stream.setLoopCount(loopCount);
		return stream;
	}

	@Test
	public void aStreamThatEndsLeavesTheMixer() {
		SoundMixer mixer = new SoundMixer();
		PackedModel once = stream(0);
		PackedModel forever = stream(-1);
		mixer.add(once);
		mixer.add(forever);
		int[] buffer = new int[8];
		mixer.mix(buffer, 0, 8);
		// Each sample is scaled by 256, and the two streams add up, so the second sample gives 20
		// * 256 twice.
		assertEquals(20 * 256 + 20 * 256, buffer[1]);
		assertEquals(40 * 256 + 40 * 256, buffer[3]);
		// By the fifth slot the one-shot stream has used up its four samples, and only the looping
		// one starts again at 10.
		assertEquals(10 * 256, buffer[4]);
		assertTrue(once.isFinished());
		assertFalse(once.isPlaying((byte) 116));
		assertSame(forever, mixer.firstChild());
		assertNull(mixer.nextChild());
		assertFalse(forever.isFinished());
	}

	@Test
	public void aFadeOutPlaysItsTailThenEnds() {
		PackedModel stream = stream(-1);
		stream.fadeOut(6);
		int[] buffer = new int[8];
		stream.mix(buffer, 0, 2);
		assertTrue(stream.isFadingOut());
		SoundMixer mixer = new SoundMixer();
		mixer.add(stream);
		mixer.mix(buffer, 2, 6);
		assertFalse(stream.isFadingOut());
		assertTrue(stream.isFinished());
		assertNull(mixer.firstChild());
		assertEquals(0, buffer[7]);
	}
}
