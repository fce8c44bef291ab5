class Canvas3 extends ColorCodes {
	static int clipBottom;
	static int clipLeft;
	static int clipRight;
	static int clipTop;
	static int code23Third;
	static int[] interactive;
	static int[] pixels;
	static int savedHeight;
	static int[] savedPixels;
	static int savedWidth;
	static int width;

	Canvas3(int arg0, int arg1) {
	}
	Canvas3() {
	}
	static void drawHorizontalLine(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
	static void drawVerticalLine(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
	static void fillGradient(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
	}
	static void fillRect(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	static void present(int arg0, int arg1, int arg2, int arg3) {
	}
	static void refresh() {
	}
	static void reset() {
	}
	static void resetBounds() {
	}
	static void resetClip() {
	}
	static void restore(int[] arg0) {
	}
	static void restoreClip() {
	}
	static void saveTarget(int[] arg0) {
	}
	static void setBounds(int arg0, int arg1, int arg2, int arg3) {
	}
	static void setClip(int arg0, int arg1, int arg2, int arg3) {
	}
	static void setTarget(int[] arg0, int arg1, int arg2) {
	}
}
