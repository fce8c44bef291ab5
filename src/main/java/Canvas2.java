final class Canvas2 extends ColorCodes {
	int[] advances;
	byte[][] glyphPixels;
	int[] glyphHeights;
	int[] glyphWidths;
	int lineHeight;
	int[] offsetsX;
	int[] offsetsY;

	Canvas2(int[] offsetsX, int[] heights, int[] widths, int[] offsetsY, byte[][] pixels) {
		this.offsetsX = offsetsX;
		this.offsetsY = offsetsY;
		glyphWidths = widths;
		glyphHeights = heights;
		glyphPixels = pixels;
		advances = new int[widths.length];
		for (int c = 0; c < widths.length; c++) {
			advances[c] = offsetsX[c] + widths[c];
			if (offsetsY[c] + heights[c] > lineHeight) {
				lineHeight = offsetsY[c] + heights[c];
			}
		}
	}

	int charWidth(int c) {
		return advances[c & 0xff];
	}
	void drawCentered(u text, int x, int y, int colour) {
		drawString(text, x - width(text) / 2, y, colour);
	}
	void drawRight(u text, int x, int y, int colour) {
		drawString(text, x - width(text), y, colour);
	}
	void drawString(u text, int x, int y, int colour) {
		for (int i = 0; i < text.length; i++) {
			int c = text.data[i] & 0xff;
			drawGlyph(c, x + offsetsX[c], y - lineHeight + offsetsY[c], colour);
			x += advances[c];
		}
	}
	void drawString(u text, int x, int y, int colour, boolean shadow) {
		if (shadow) {
			drawString(text, x + 1, y + 1, 0);
		}
		drawString(text, x, y, colour);
	}
	void drawString(u text, int x, int y, int colour, boolean shadow, int seed) {
		drawString(text, x, y, colour, shadow);
	}
	// Overhead chat's wave2 effect: centred on x, each character moved up and down and to and fro
	// by the loop cycle, by its place in the text.
	void drawWave2(u text, int x, int y, int colour, int cycle) {
		x -= width(text) / 2;
		for (int i = 0; i < text.length; i++) {
			int c = text.data[i] & 0xff;
			int dx = (int) (Math.sin(i / 5.0 + cycle / 5.0) * 5);
			int dy = (int) (Math.sin(i / 3.0 + cycle / 5.0) * 5);
			drawGlyph(c, x + dx + offsetsX[c], y + dy - lineHeight + offsetsY[c], colour);
			x += advances[c];
		}
	}
	// Overhead chat's wave effect: centred on x, each character moved up and down by the loop
	// cycle, by its place in the text.
	void drawWave(u text, int x, int y, int colour, int cycle) {
		x -= width(text) / 2;
		for (int i = 0; i < text.length; i++) {
			int c = text.data[i] & 0xff;
			int dy = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 5);
			drawGlyph(c, x + offsetsX[c], y + dy - lineHeight + offsetsY[c], colour);
			x += advances[c];
		}
	}
	// Overhead chat's shake effect: centred on x, the characters shaken up and down by the loop
	// cycle, 5 pixels at most when the line is new (elapsed, its ticks shown), calming to none at
	// 50.
	void drawShake(u text, int x, int y, int colour, int cycle, int elapsed) {
		int amount = Math.max(0, 50 - elapsed) / 10;
		x -= width(text) / 2;
		for (int i = 0; i < text.length; i++) {
			int c = text.data[i] & 0xff;
			int dy = (int) (Math.sin(i * 1.5 + cycle) * amount);
			drawGlyph(c, x + offsetsX[c], y + dy - lineHeight + offsetsY[c], colour);
			x += advances[c];
		}
	}
	// The text broken at spaces into lines no wider than width (a longer word keeps a line of its
	// own), in the box at (x, y) of that width and height: alignX 0 left, 1 centred, 2 right;
	// alignY 0 top, 1 middle, 2 bottom; the lines lineHeight apart (0: the font's).
	void drawWrapped(u text, int x, int y, int width, int height, int colour, boolean shadow, int alignX, int alignY, int lineHeight) {
		if (lineHeight == 0) {
			lineHeight = this.lineHeight;
		}
		java.util.List<u> lines = new java.util.ArrayList<>();
		for (int start = 0; start < text.length;) {
			int end = -1;
			for (int i = start; i <= text.length; i++) {
				if (i == text.length || text.data[i] == ' ') {
					if (end != -1 && width(text.substring(start, i, -27090)) > width) {
						break;
					}
					end = i;
				}
			}
			lines.add(text.substring(start, end, -27090));
			start = end + 1;
		}
		int top = y + (height - lines.size() * lineHeight) * alignY / 2;
		for (int i = 0; i < lines.size(); i++) {
			u line = lines.get(i);
			drawString(line, x + (width - width(line)) * alignX / 2, top + (i + 1) * lineHeight, colour, shadow);
		}
	}
	int width(u text) {
		int total = 0;
		for (int i = 0; i < text.length; i++) {
			total += advances[text.data[i] & 0xff];
		}
		return total;
	}

	private void drawGlyph(int c, int x, int y, int colour) {
		byte[] glyph = glyphPixels[c];
		int w = glyphWidths[c];
		int h = glyphHeights[c];
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < Canvas3.clipTop || py >= Canvas3.clipBottom) {
				continue;
			}
			for (int column = 0; column < w; column++) {
				int px = x + column;
				if (px >= Canvas3.clipLeft && px < Canvas3.clipRight && glyph[column + row * w] != 0) {
					Canvas3.pixels[px + py * Canvas3.width] = colour;
				}
			}
		}
	}
}
