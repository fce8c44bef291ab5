final class TileRenderer {
	static u backLabel = TextFactory.create((byte) -60, "worldbuttons");
	static LruCache cache = new LruCache(64);
	static u captionText;
	static u code19Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int sampleRate;
	static int yawVelocity;
	static u headingText;
	static u hintText;
	static u labelText;
	static u nameSuffix = TextFactory.create((byte) -60, ":");
	int originX;
	int originY;
	int originZ;
	static u promptText;
	static int projectedX;
	static u titleText;
	int width;

	TileRenderer(TileRenderer arg0) {
	}
	TileRenderer() {
	}
	// The noise of a point of the grid, 0 to 255, a hash of x and y (TerrainTools.smoothNoise
	// averages it over its neighbours).
	static int tileHeight(int guard, int x, int y) {
		int n = x + y * 57;
		n = n << 13 ^ n;
		return (n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff) >> 19 & 0xff;
	}
}
