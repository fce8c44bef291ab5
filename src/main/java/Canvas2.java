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
	void drawTextOutlined(u arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	void drawTextStyled(u arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	void drawTextStyled(u arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
	}
	void drawWrapped(u arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean arg6, int arg7, int arg8, int arg9) {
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
