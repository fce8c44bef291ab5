import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The title flames' colour fades: the flame update starts one now and then and runs it down to
// 0, and the palettes are mixed by the fade's weight.
public class TitleFadeTest {
	@Test
	public void aFadeStartsAndRunsDownAndThePalettesMix() {
		assertEquals(0xff0000, CameraState.blend(0xff0000, true, 0x00ff00, 0));
		assertEquals(0x00ff00, CameraState.blend(0xff0000, true, 0x00ff00, 256));
		assertEquals(0x7f007f, CameraState.blend(0xff0000, true, 0x0000ff, 128));
		assertEquals(0xffffff, CameraState.blend(0xffffff, true, 0xffffff, 200));

		TerrainTools.fireBuffer = new int[32768];
		Network.fireBackBuffer = new int[32768];
		Buffer.flameHeat = new int[32768];
		Chatbox.flameBuffer = new int[32768];
		GameLoop.sprites = new IndexedSprite[] { new IndexedSprite() };
		MenuBuilder.primaryFade = 0;
		AngleIndex.secondaryFade = 0;
		for (int frame = 0; frame < 10000 && MenuBuilder.primaryFade + AngleIndex.secondaryFade == 0; frame++) {
			client.updateFlames();
		}
		int fade = MenuBuilder.primaryFade + AngleIndex.secondaryFade;
		assertEquals(1024, fade);
		for (int frame = 0; frame < 256; frame++) {
			client.updateFlames();
			assertEquals(fade - 4, MenuBuilder.primaryFade + AngleIndex.secondaryFade);
			fade -= 4;
		}
		assertEquals(0, fade);
		assertTrue(MenuBuilder.primaryFade == 0 && AngleIndex.secondaryFade == 0);
	}
}
