/*
 * Runs the title flame update 450 times on fresh 32768-entry buffers and checks that every flame
 * value stays a palette index from 0 to 255 and every row edge in Cache2.flameShape stays within 0
 * to 50.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleFlamesTest {
	@Test
	public void theFlameValuesStayInThePaletteAndTheRowEdgesInsideTheStrips() {
		TerrainTools.fireBuffer = new int[32768];
		Network.fireBackBuffer = new int[32768];
		Buffer.flameHeat = new int[32768];
		Chatbox.flameBuffer = new int[32768];
		GameLoop.sprites = new IndexedSprite[] { new IndexedSprite() };
		WorldRenderer.resetFireBuffer(-30847, null);
		int lit = 0;
		for (int frame = 0; frame < 450; frame++) {
			client.updateFlames();
			for (int value : Chatbox.flameBuffer) {
				assertTrue(value >= 0 && value <= 255);
				if (value > 0) {
					lit++;
				}
			}
			for (int edge : Cache2.flameShape) {
				assertTrue(edge >= 0 && edge <= 50);
			}
		}
		// lit counts over all 450 frames, so one nonzero value anywhere is enough.
		assertTrue(lit > 0);
	}
}
