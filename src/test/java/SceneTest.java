/*
 * Exercises the model decoder, joined models, the scene's wall and object slots, the tile
 * rasteriser and the rotated minimap, each on objects the test builds itself. Models come from
 * byte arrays and are lit at once, so every model check reads a lit AnimatedModel. The drawing
 * tests set plain int arrays as the raster target and read single pixels back at x + y * width.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SceneTest {
	/**
	 * getDeclaredConstructor finds the byte[] constructor whatever its access, and setAccessible
	 * lets the test call it.
	 */
	private static AnimatedModel decode(byte[] data) throws Exception {
		Constructor<Model2> decoder = Model2.class.getDeclaredConstructor(byte[].class);
		decoder.setAccessible(true);
		return decoder.newInstance((Object) data).illuminate(64, 768, -50, -10, -50);
	}

	@Test
	public void theStandInBoxDecodesToItsCornersAndFlatLitFaces() throws Exception {
		AnimatedModel box = decode(StandInModels.box(128, 128, StandInModels.OBJECT_COLOUR));
		Set<String> corners = new HashSet<>();
		for (int vertex = 0; vertex < box.vertexCount; vertex++) {
			corners.add(box.vertexX[vertex] + "," + box.vertexY[vertex] + "," + box.vertexZ[vertex]);
		}
		Set<String> expected = new HashSet<>();
		// A 128 by 128 box sits centred on x and z at plus or minus 64, with its base at y 0 and
		// its top at -128, so height runs toward negative y.
		for (int x : new int[] { -64, 64 }) {
			for (int y : new int[] { 0, -128 }) {
				for (int z : new int[] { -64, 64 }) {
					expected.add(x + "," + y + "," + z);
				}
			}
		}
		// Eight vertices matching eight distinct expected corners as sets means each corner
		// appears exactly once.
		assertEquals(8, box.vertexCount);
		assertEquals(expected, corners);
		assertEquals(12, box.faceCount);
		for (int face = 0; face < box.faceCount; face++) {
			assertEquals(-1, box.faceColorC[face]);
			// Colours keep lightness in the low 7 bits. Masking with 0xff80 therefore checks that
			// each face keeps its hue and saturation, while lighting may change its lightness.
			assertEquals(StandInModels.OBJECT_COLOUR & 0xff80, box.faceColorA[face] & 0xff80);
		}
		assertEquals(200, decode(StandInModels.model(1)).getModelHeight());
		assertEquals(220, decode(StandInModels.model(2)).getModelHeight());
	}

	@Test
	public void joinedModelsKeepEveryFaceOnItsOwnVertices() throws Exception {
		AnimatedModel first = decode(StandInModels.model(1));
		AnimatedModel second = decode(StandInModels.model(2));
		// The null slot is passed over, so the join holds 8 + 8 vertices and 12 + 12 faces.
		AnimatedModel joined = new AnimatedModel(new AnimatedModel[] { first, null, second }, 3);
		assertEquals(16, joined.vertexCount);
		assertEquals(24, joined.faceCount);
		// The second model's faces follow the first's 12, so its face 5 is face 17, with vertex
		// indices shifted to reach the same points.
		assertEquals(second.vertexY[second.faceB[5]], joined.vertexY[joined.faceB[12 + 5]]);
		assertEquals(second.faceColorA[5], joined.faceColorA[12 + 5]);
		assertEquals(220, joined.modelHeight);
	}

	@Test
	public void theSceneKeepsAndRemovesWallsAndObjects() {
		Scene scene = new Scene(4, 104, 104, null);
		AnimatedModel model = new AnimatedModel();
		scene.addWall(1, 10, 20, -30, model, null, 1, 0, 0x40000000 + 5, 7);
		assertTrue(scene.addObject(1, 11, 20, -30, 2, 2, model, 0, 0x40000000 + 9, 10));
		// A 2 by 2 object at x 103 would reach x 104, past the 104-wide grid, so addObject refuses
		// it.
		assertFalse(scene.addObject(1, 103, 20, -30, 2, 2, model, 0, 1, 10));
		assertEquals(0x40000000 + 5, scene.getWallUid(1, 10, 20));
		assertSame(model, scene.getWallObject(1, 10, 20).renderable);
		assertEquals(7, scene.getObjectConfig(1, 10, 20, 0x40000000 + 5));
		assertEquals(0x40000000 + 9, scene.getObjectUid(1, 11, 20));
		assertEquals(0x40000000 + 9, scene.getInteractiveObject(1, 11, 20).uid);
		assertEquals(10, scene.getObjectConfig(1, 11, 20, 0x40000000 + 9));
		// The config is returned only for the uid the tile holds; a wrong uid, or a removed wall,
		// gives -1.
		assertEquals(-1, scene.getObjectConfig(1, 11, 20, 0x40000000 + 5));
		assertEquals(0, scene.getWallUid(0, 10, 20));
		scene.removeWall(1, 10, 20);
		scene.removeObject(1, 11, 20);
		assertEquals(0, scene.getWallUid(1, 10, 20));
		assertNull(scene.getInteractiveObject(1, 11, 20));
		assertEquals(-1, scene.getObjectConfig(1, 10, 20, 0x40000000 + 5));
	}

	@Test
	public void aTileIsFilledInItsColourWhereTheViewProjectsIt() {
		SinCosTable.setBrightness(0.8);
		int[] pixels = new int[512 * 334];
		Canvas3.setTarget(pixels, 512, 334);
		SinCosTable.reset();
		Scene.setupViewport(new int[9], 500, 800, 512, 334);
		Scene scene = new Scene(4, 104, 104, null);
		// Packs 21, 5 and 60 into bits 10 and up, 7 to 9, and 0 to 6, the index hslToRgb takes.
		// All four corners share it, so the tile is one colour.
		int colour = 21 << 10 | 5 << 7 | 60;
		scene.addTile(0, 50, 50, 0, 0, -1, 0, 0, 0, 0, colour, colour, colour, colour, 0, 0, 0, 0, 0, 0);
		int rgb = SinCosTable.hslToRgb[colour];
		// Straight down from 1000 above the tile's centre: its 128 wide square is 65 pixels wide
		// about the view's centre (256, 167).
		scene.draw(50 * 128 + 64, -1000, 50 * 128 + 64, 512, 0, 0);
		assertEquals(rgb, pixels[256 + 167 * 512]);
		// Half of the 65-pixel square is about 32, so a pixel 30 right and 30 up of the centre is
		// inside, and one 34 right or 34 down is past the edge.
		assertEquals(rgb, pixels[256 + 30 + (167 - 30) * 512]);
		assertEquals(0, pixels[256 + 34 + 167 * 512]);
		assertEquals(0, pixels[256 + (167 + 34) * 512]);
		// From 1000 south of and above the centre, looking 45 degrees down: the centre is 1414
		// deep on the view's axis, and the near edge 64 * 512 * 0.71 / 1369 = 17 pixels below it.
		java.util.Arrays.fill(pixels, 0);
		scene.draw(50 * 128 + 64, -1000, 50 * 128 + 64 - 1000, 256, 0, 0);
		assertEquals(rgb, pixels[256 + 167 * 512]);
		// With the near edge 17 pixels below the centre, 15 below lands on the tile and 19 below
		// misses it.
		assertEquals(rgb, pixels[256 + (167 + 15) * 512]);
		assertEquals(0, pixels[256 + (167 + 19) * 512]);
	}

	// Turned a quarter (yaw 512: the camera looks west), the minimap shows west up, as ActorMover
	// reads a click on it: the map's pixel 8 north of the player's (the row above the centre, the
	// rows running against y) and a dot 8 north of the player show 8 right of the centre.
	@Test
	public void theMinimapAndItsDotsTurnWithTheCamera() {
		SceneUpdater.cameraYaw = 512;
		int[] raster = new int[172 * 156];
		Canvas3.setTarget(raster, 172, 156);
		Sprite map = new Sprite(512, 512);
		map.pixels[200 + (199 - 8) * 512] = 0xff00ff;
		int[] widths = new int[151];
		Arrays.fill(widths, 146);
		map.drawRotated(25, 5, 146, 151, 200, 200, SceneUpdater.cameraYaw, 256, new int[151], widths);
		// The map fills a 146 by 151 area drawn at (25, 5), whose centre lies 73 and 75 in from
		// that corner. The magenta pixel therefore shows 8 right of (98, 80).
		assertEquals(0xff00ff, raster[25 + 73 + 8 + (5 + 75) * 172]);
		Sprite dot = new Sprite(1, 1);
		dot.pixels[0] = 0xffffff;
		Buffer.drawSprite(0, dot, 8, 91);
		assertEquals(0xffffff, raster[4 + 94 + 8 + (83 - 4) * 172]);
		SceneUpdater.cameraYaw = 0;
	}
}
