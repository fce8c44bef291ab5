final class TileRenderer {
	static u backLabel = TextFactory.create((byte) -60, "worldbuttons");
	static LruCache cache = new LruCache(64);
	static u captionText;
	static u code19Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int counter;
	static int frame;
	static u headingText;
	static u hintText;
	static u labelText;
	static u nameSuffix = TextFactory.create((byte) -60, ":");
	int originX;
	int originY;
	int originZ;
	static u promptText;
	static int selected;
	static u titleText;
	int width;

	TileRenderer(TileRenderer arg0) {
	}
	TileRenderer() {
	}
	static int tileHeight(int arg0, int arg1, int arg2) {
		return 0;
	}
}
