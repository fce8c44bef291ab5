final class GameData {
	// The x in a built region's chunk of an object at (x, y) of its source chunk, the chunk turned
	// by chunkRotation quarter turns: the corner of its footprint that the turn brings to the
	// lowest x. The footprint is laid out as MapTileRenderer.addMapObject lays it: sizeY tiles
	// along x and sizeX along y, traded when the object's own rotation is odd.
	static int offsetFor(int rotation, int chunkRotation, int sizeX, int guard, int y, int x, int sizeY) {
		chunkRotation &= 3;
		int width = (rotation & 1) == 1 ? sizeX : sizeY;
		int length = (rotation & 1) == 1 ? sizeY : sizeX;
		return GameLoader2.rotateIndex(chunkRotation, x, false, y) - (chunkRotation == 2 ? width - 1 : chunkRotation == 3 ? length - 1 : 0);
	}
}
