/**
 * Draws lines, outlined and filled rectangles and vertical gradients into a shared int pixel array
 * of width by height, keeping every write inside a clip rectangle whose right and bottom edges are
 * exclusive. setTarget must come first: it sets the array and size and resets the clip to the
 * whole target. saveClip and restore copy the clip to and from a four-int array (left, top, right,
 * bottom), so a caller can narrow it with setClip and put it back afterwards.
 */
class Canvas3 extends ColorCodes {
	static int clipBottom;
	static int clipLeft;
	static int clipRight;
	static int clipTop;
	static u code23Third = TextFactory.create((byte) -60, "The server asked to retry the login");
	static int height;
	static int[] pixels;
	static int width;

	static void drawHorizontalLine(int x, int y, int length, int colour) {
		if (y < clipTop || y >= clipBottom) {
			return;
		}
		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}
		if (x + length > clipRight) {
			length = clipRight - x;
		}
		// Row-major: pixel (x, y) sits at x + y * width.
		int index = x + y * width;
		for (int i = 0; i < length; i++) {
			pixels[index + i] = colour;
		}
	}
	/**
	 * Outlines a w by h box whose right and bottom edges sit at x + w - 1 and y + h - 1.
	 */
	static void drawRect(int x, int y, int w, int h, int colour) {
		drawHorizontalLine(x, y, w, colour);
		drawHorizontalLine(x, y + h - 1, w, colour);
		drawVerticalLine(x, y, h, colour);
		drawVerticalLine(x + w - 1, y, h, colour);
	}
	static void drawVerticalLine(int x, int y, int length, int colour) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}
		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}
		if (y + length > clipBottom) {
			length = clipBottom - y;
		}
		int index = x + y * width;
		for (int i = 0; i < length; i++) {
			// Each step of width moves one row down.
			pixels[index + i * width] = colour;
		}
	}
	static void fillGradient(int x, int y, int w, int h, int topColour, int bottomColour) {
		if (h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			// Blends each channel linearly. With h 4, row 1 takes three quarters of the top colour
			// and one quarter of the bottom. Row 0 is exactly the top colour, and the last row
			// stops one step short of the bottom colour.
			int r = ((topColour >> 16 & 0xff) * (h - row) + (bottomColour >> 16 & 0xff) * row) / h;
			int g = ((topColour >> 8 & 0xff) * (h - row) + (bottomColour >> 8 & 0xff) * row) / h;
			int b = ((topColour & 0xff) * (h - row) + (bottomColour & 0xff) * row) / h;
			fillRect(x, y + row, w, 1, r << 16 | g << 8 | b);
		}
	}
	static void fillRect(int x, int y, int w, int h, int colour) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++) {
			int index = x + (y + row) * width;
			for (int column = 0; column < w; column++) {
				pixels[index + column] = colour;
			}
		}
	}
	static void refresh() {
	}
	static void reset() {
		for (int i = 0; i < width * height; i++) {
			pixels[i] = 0;
		}
	}
	static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}
	static void restore(int[] bounds) {
		clipLeft = bounds[0];
		clipTop = bounds[1];
		clipRight = bounds[2];
		clipBottom = bounds[3];
	}
	static void saveClip(int[] bounds) {
		bounds[0] = clipLeft;
		bounds[1] = clipTop;
		bounds[2] = clipRight;
		bounds[3] = clipBottom;
	}
	static void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}
	static void setTarget(int[] target, int w, int h) {
		pixels = target;
		width = w;
		height = h;
		resetClip();
	}
}
