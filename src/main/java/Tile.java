final class Tile extends BaseBuffer {
	int color;
	boolean enabled;
	int[] pixels;
	int speed;
	boolean used;

	Tile(Buffer arg0) {
	}
	void animate(int arg0) {
	}
	void clear() {
		pixels = null;
	}
	boolean load(double arg0, int arg1, CacheArchive arg2) {
		return false;
	}
}
