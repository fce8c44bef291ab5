import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class MapDecodingTest {
	@Before
	public void emptyRegion() {
		SceneRenderer3.allocateBuffers(0);
		Animation.overlayRotations = new byte[4][104][104];
		for (int plane = 0; plane < 4; plane++) {
			WorldLoader.slots[plane] = new CollisionMap(104, 104);
		}
		NodeList.scene = new Scene(4, 104, 104, FontLookup.tileHeights);
	}

	// A map square of empty tiles (opcode 0) but for the given ones (plane, x, y, then opcodes).
	private static byte[] square(int[]... tiles) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					int[] opcodes = { 0 };
					for (int[] tile : tiles) {
						if (tile[0] == plane && tile[1] == x && tile[2] == y) {
							opcodes = java.util.Arrays.copyOfRange(tile, 3, tile.length);
						}
					}
					for (int opcode : opcodes) {
						out.write(opcode);
					}
				}
			}
		}
		return out.toByteArray();
	}

	// An object definition (solid, one tile, unless its opcodes say otherwise) in the loader's cache.
	private static void define(int id, int... opcodes) {
		byte[] data = new byte[opcodes.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) opcodes[i];
		}
		ObjectDefinition2 definition = new ObjectDefinition2();
		definition.objectId = id;
		definition.readOpcodes(-1, new Buffer(data));
		definition.computeFlags(0);
		ErrorWrapper.objectCache.put(definition, 0, id);
	}

	// A tile's collision flags but for the blocked mark that the new collision maps put everywhere.
	private static int placed(int plane, int x, int y) {
		return WorldLoader.slots[plane].flags[x][y] & ~0x1000000;
	}

	@Test
	public void terrainTakesHeightsFlagsOverlaysAndUnderlaysFromTheOpcodes() {
		client.loadTerrain(square(
				new int[] { 0, 0, 0, 1, 10 },
				new int[] { 0, 0, 1, 50 + 4, 1, 0 },
				new int[] { 0, 0, 2, 2 + 4 + 3, 7, 81 + 3, 0 },
				new int[] { 1, 0, 1, 1, 5 }), 8, 16);
		assertEquals(-80, FontLookup.tileHeights[0][8][16]);
		assertEquals(5, client.tileFlags[0][8][17]);
		assertEquals(7, Player2.overlayIds[0][8][18]);
		assertEquals(1, TileShapes.overlayShapes[0][8][18]);
		assertEquals(3, Animation.overlayRotations[0][8][18]);
		assertEquals(3, Underlays.underlayIds[0][8][18]);
		assertEquals(-80 - 240, FontLookup.tileHeights[1][8][16]);
		assertEquals(-40, FontLookup.tileHeights[1][8][17]);
	}

	@Test
	public void loadedTilesInTheRegionAreNoLongerBlocked() {
		client.loadTerrain(square(), 60, 60);
		for (int plane = 0; plane < 4; plane++) {
			assertEquals(0, WorldLoader.slots[plane].flags[60][60]);
			assertEquals(0, WorldLoader.slots[plane].flags[102][102]);
			assertEquals(0x1000000, WorldLoader.slots[plane].flags[59][70]);
			assertEquals(0x1000000, WorldLoader.slots[plane].flags[70][59]);
		}
	}

	@Test
	public void objectIdsAndPlacesAreSmartDeltas() {
		define(0, 0);
		define(3, 0);
		// id 0 (delta 1) at x 5, y 6 and x 5, y 9 (place deltas 5 << 6 | 6 + 1 and 3 + 1), then
		// id 3 (delta 3) at x 2, y 3 of plane 1; each place with type 10, rotation 0.
		int first = (5 << 6 | 6) + 1;
		int third = (1 << 12 | 2 << 6 | 3) + 1;
		byte[] data = { 1, (byte) (first >> 8 | 0x80), (byte) first, 40, 4, 40, 0, 3, (byte) (third >> 8 | 0x80), (byte) third, 40, 0, 0 };
		client.loadObjects(data, 20, 30, WorldLoader.slots, NodeList.scene);
		assertEquals(0x20100, placed(0, 25, 36));
		assertEquals(0x20100, placed(0, 25, 39));
		assertEquals(0, placed(0, 25, 37));
		assertEquals(0x20100, placed(1, 22, 33));
		assertEquals(0, placed(0, 22, 33));
	}

	@Test
	public void placementBlocksTheFootprintTurnedWithTheObject() {
		// Sizes 2 and 3 (opcodes 14 and 15): unturned 3 by 2 tiles in (x, y), turned a quarter 2 by 3.
		define(1, 14, 2, 15, 3, 0);
		MapTileRenderer.addMapObject(NodeList.scene, 0, (byte) -67, 40, 0, 50, WorldLoader.slots[0], 10, 1);
		MapTileRenderer.addMapObject(NodeList.scene, 1, (byte) -67, 60, 0, 50, WorldLoader.slots[0], 10, 1);
		assertEquals(0x20100, placed(0, 52, 41));
		assertEquals(0, placed(0, 53, 40));
		assertEquals(0, placed(0, 50, 42));
		assertEquals(0x20100, placed(0, 51, 62));
		assertEquals(0, placed(0, 52, 60));
		assertEquals(0, placed(0, 50, 63));
	}

	@Test
	public void onlySolidObjectsBlockAndOnlySomeBlockProjectiles() {
		define(2, 17, 0);
		define(4, 18, 0);
		MapTileRenderer.addMapObject(NodeList.scene, 0, (byte) -67, 40, 0, 50, WorldLoader.slots[0], 10, 2);
		MapTileRenderer.addMapObject(NodeList.scene, 0, (byte) -67, 40, 0, 60, WorldLoader.slots[0], 10, 4);
		assertEquals(0, placed(0, 50, 40));
		assertEquals(0x100, placed(0, 60, 40));
	}

	@Test
	public void heightsLeftToTheNoiseStayInRangeAndVary() {
		Layout.baseX = 3152;
		IntHashTable.baseY = 3248;
		client.loadTerrain(square(), 0, 0);
		int lowest = 0;
		int highest = -248;
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				lowest = Math.min(lowest, FontLookup.tileHeights[0][x][y]);
				highest = Math.max(highest, FontLookup.tileHeights[0][x][y]);
			}
		}
		assertTrue(lowest >= -248 && highest <= 0);
		assertTrue(highest - lowest >= 64);
	}

	// A type 5 decoration stands out from its wall's tile by the wall's offset (16) towards the
	// side that the wall of that orientation closes: the tile it points at is marked by the wall,
	// the one opposite is not.
	@Test
	public void aType5DecorationStandsOutTowardsTheSideItsWallCloses() throws Exception {
		define(5, 0);
		define(6, 0);
		Field offsetsX = Scene.class.getDeclaredField("decorationOffsetsX");
		Field offsetsY = Scene.class.getDeclaredField("decorationOffsetsY");
		offsetsX.setAccessible(true);
		offsetsY.setAccessible(true);
		for (int orientation = 0; orientation < 4; orientation++) {
			int x = 20 + orientation * 10;
			MapTileRenderer.addMapObject(NodeList.scene, orientation, (byte) -67, 50, 0, x, WorldLoader.slots[0], 0, 5);
			MapTileRenderer.addMapObject(NodeList.scene, orientation, (byte) -67, 50, 0, x, WorldLoader.slots[0], 5, 6);
			int dx = ((int[][][]) offsetsX.get(NodeList.scene))[0][x][50];
			int dy = ((int[][][]) offsetsY.get(NodeList.scene))[0][x][50];
			assertEquals(16, Math.abs(dx) + Math.abs(dy));
			assertNotEquals(0, placed(0, x + dx / 16, 50 + dy / 16));
			assertEquals(0, placed(0, x - dx / 16, 50 - dy / 16));
		}
	}

	// An object 3 by 2 tiles in (x, y) at x 2, y 1 of a chunk turned a quarter (x to y, y to 7 - x)
	// covers x 1 to 2, y 3 to 5 of the built chunk at 40, 40.
	@Test
	public void anObjectOfATurnedChunkTakesItsFootprintTurned() {
		define(1, 14, 2, 15, 3, 0);
		int place = (2 << 6 | 1) + 1;
		byte[] data = { 2, (byte) (place >> 8 | 0x80), (byte) place, 10 << 2, 0, 0 };
		Projectile.loadObjects(1, 40, 0, 40, data, 1, 0, WorldLoader.slots, NodeList.scene, 0, 0);
		for (int x = 40; x < 48; x++) {
			for (int y = 40; y < 48; y++) {
				assertEquals(x + ", " + y, x >= 41 && x <= 42 && y >= 43 && y <= 45 ? 0x20100 : 0, placed(0, x, y));
			}
		}
	}
}
