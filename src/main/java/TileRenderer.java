final class TileRenderer {
	static u backLabel;
	static LruCache cache = new LruCache(64);
	static u captionText;
	static int code19Third;
	static int counter;
	static int frame;
	static u headingText;
	static u hintText;
	static u labelText;
	static u nameSuffix;
	int originX;
	int originY;
	int originZ;
	static u promptText;
	static int selected;
	static u selectedLabel;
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
