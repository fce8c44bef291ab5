final class WorldUtil {
	static int[] pathX = new int[4000];

	// The y to go with GameData.offsetFor's x: the corner of the turned footprint at the lowest y.
	static int computeIndex(int sizeY, int x, int chunkRotation, int sizeX, int guard, int rotation, int y) {
		chunkRotation &= 3;
		int width = (rotation & 1) == 1 ? sizeX : sizeY;
		int length = (rotation & 1) == 1 ? sizeY : sizeX;
		return ActorMover.rotateCoord(y, chunkRotation, x, (byte) 123) - (chunkRotation == 1 ? width - 1 : chunkRotation == 2 ? length - 1 : 0);
	}
}
