class ObjectModel extends ColorCodes {
	static int Y;
	static int Z;
	static int ab_2;
	static LruCache bb;
	static int cb_2;
	static int chatOverlay;
	static int fb_2;
	static Canvas2 font;
	static int hb_2;
	int modelHeight;
	static int packet123Count;
	static int packet174Count;
	static int[] thresholds;

	static void refresh(int arg0, int arg1) {
	}
}
