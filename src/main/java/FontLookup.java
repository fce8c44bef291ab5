final class FontLookup extends BaseBuffer {
	static Prefix archive11;
	static u captionText;
	static u code11First = TextFactory.create((byte) -60, "Server reply code 11");
	static u code8First = TextFactory.create((byte) -60, "Server reply code 8");
	static int countdown;
	static u defaultExamine = TextFactory.create((byte) -60, "Use");
	static u firstEntry = TextFactory.create((byte) -60, "Connecting to");
	static byte[][] terrainData;
	static u headingText;
	static u hintText;
	static u labelText;
	static u noticeText;
	static int objectMenuCount;
	static u promptText;
	static u sideName = TextFactory.create((byte) -60, "side");
	static int[][][] tileHeights;
	static u titleText;

	static u formatNumber(int guard, int value) {
		return SampleResampler.formatRadix(false, value, -1001, 10);
	}
	static void update(byte guard) {
	}
	// Walks to the object of that uid on tile (x, y) of the current plane (findPath, packet 240)
	// and puts the red cross on the click: to beside a wall, or to where a wall decoration can be
	// reached, by its type and rotation (the config the scene keeps); to beside the tiles of any
	// other object, by its size as the scene lays it (turned with it) and the sides its access
	// flags block, turned likewise. False, without walking, when the tile has no such object.
	static boolean walkTo(byte guard, int x, int uid, int y) {
		int config = NodeList.scene.getObjectConfig(Constants.currentPlane, x, y, uid);
		if (config == -1) {
			return false;
		}
		int type = config & 0x1f;
		int rotation = config >> 6 & 3;
		if (type == 10 || type == 11 || type == 22) {
			ObjectDefinition2 objectDef = CacheLoader.loadObjectDef(false, uid >> 14 & 0x7fff);
			int width = rotation == 1 || rotation == 3 ? objectDef.sizeX : objectDef.sizeY;
			int length = rotation == 1 || rotation == 3 ? objectDef.sizeY : objectDef.sizeX;
			int access = objectDef.accessFlags;
			if (rotation != 0) {
				access = (access << rotation & 0xf) + (access >> 4 - rotation);
			}
			Projectile.findPath(2, length, false, 0, y, 0, x, access, width, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
		} else {
			Projectile.findPath(2, 0, false, type + 1, y, rotation, x, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
		}
		LoadingScreen.markerX = Panel.clickX;
		Marker.markerY = GameLoader.clickY;
		WorldRenderer.markerState = 2;
		BitFlags.markerCycle = 0;
		return true;
	}
}
