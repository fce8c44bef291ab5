/**
 * Palette-indexed sprite: pixels holds one byte per pixel indexing palette, an array of RGB ints,
 * and the width by height box sits at offsetX, offsetY inside an originalWidth by originalHeight
 * frame. draw adds the offsets, clips against the Canvas3 clip bounds and hands the visible block
 * to plotPalettePixels, which skips index 0. The flip, expand and shiftColors methods change
 * pixels, offsets or palette in place, while copy builds a new sprite with the same data.
 */
final class IndexedSprite extends Canvas3 {
	static byte[][] spritePixels;

	final void flipVertical() {
		byte[] newPixels = new byte[width * height];
		int i = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				newPixels[i++] = pixels[x + y * width];
			}
		}
		pixels = newPixels;
		// Mirrors the offset so the gap below the box becomes the gap above: frame 32, height 20,
		// offsetY 2 gives 10.
		offsetY = originalHeight - height - offsetY;
	}
	
	final void expand() {
		if (width == originalWidth && height == originalHeight) {
			return;
		}
		// Bytes outside the placed box stay 0, which draw treats as transparent.
		byte[] newPixels = new byte[originalWidth * originalHeight];
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				newPixels[x + offsetX + (y + offsetY) * originalWidth] = pixels[index++];
			}
		}
		pixels = newPixels;
		width = originalWidth;
		height = originalHeight;
		offsetX = 0;
		offsetY = 0;
	}
	
	final void shiftColors(int r, int g, int b) {
		for (int i = 0; i < palette.length; i++) {
			// Each channel is shifted and clamped to 0..255, so red 250 plus 10 becomes 255.
			int r2 = (palette[i] >> 16 & 0xff) + r;
			if (r2 < 0) {
				r2 = 0;
			} else if (r2 > 255) {
				r2 = 255;
			}
			int g2 = (palette[i] >> 8 & 0xff) + g;
			if (g2 < 0) {
				g2 = 0;
			} else if (g2 > 255) {
				g2 = 255;
			}
			int b2 = (palette[i] & 0xff) + b;
			if (b2 < 0) {
				b2 = 0;
			} else if (b2 > 255) {
				b2 = 255;
			}
			palette[i] = (r2 << 16) + (g2 << 8) + b2;
		}
	}
	
	final IndexedSprite copy() {
		// The private constructor sets the frame to the box size, so frame and offsets are
		// overwritten afterwards.
		IndexedSprite copy = new IndexedSprite(width, height, palette.length);
		copy.originalWidth = originalWidth;
		copy.originalHeight = originalHeight;
		copy.offsetX = offsetX;
		copy.offsetY = offsetY;
		for (int i = 0, l = pixels.length; i < l; i++) {
			copy.pixels[i] = pixels[i];
		}
		for (int i = 0, l = palette.length; i < l; i++) {
			copy.palette[i] = palette[i];
		}
		return copy;
	}
	
	final void draw(int x0, int y0) {
		x0 += offsetX;
		y0 += offsetY;
		int source = 0;
		// Index into the target raster, whose row width is Canvas3.width.
		int dest = x0 + y0 * Canvas3.width;
		int w = width;
		int h = height;
		int destSkip = Canvas3.width - w;
		int sourceSkip = 0;
		if (y0 < Canvas3.clipTop) {
			int top = Canvas3.clipTop - y0;
			h -= top;
			y0 = Canvas3.clipTop;
			source += top * w;
			dest += top * Canvas3.width;
		}
		if (y0 + h > Canvas3.clipBottom) {
			h -= (y0 + h) - Canvas3.clipBottom;
		}
		// Clipping moves the start past hidden columns and widens both row skips; x0 = -3 with
		// clipLeft 0 drops 3 columns, advancing source and dest by 3 and adding 3 to each skip.
		if (x0 < Canvas3.clipLeft) {
			int left = Canvas3.clipLeft - x0;
			w -= left;
			x0 = Canvas3.clipLeft;
			source += left;
			dest += left;
			sourceSkip += left;
			destSkip += left;
		}
		if (x0 + w > Canvas3.clipRight) {
			int right = (x0 + w) - Canvas3.clipRight;
			w -= right;
			sourceSkip += right;
			destSkip += right;
		}
		if (w <= 0 || h <= 0) {
			return;
		}
		plotPalettePixels(Canvas3.pixels, pixels, palette, source, dest, w, h, destSkip, sourceSkip);
	}	
	
	// Copies palette-indexed pixels, treating index 0 as transparent; the row loop is unrolled by four.
	private static final void plotPalettePixels(int[] dest, byte[] textureSource, int[] palette, int sourceIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		// Counts are negated so loops run up to 0; width 10 gives two groups of four plus two
		// single pixels.
		int xCount4 = -(width >> 2);
		width = -(width & 3);
		byte pixel;
		for (int rowNumber = -height; rowNumber < 0; rowNumber++) {
			for (int columnNumber = xCount4; columnNumber < 0; columnNumber++) {
				pixel = textureSource[sourceIndex++];
				if (pixel != 0) {
					// Masking with 0xff turns the signed byte into an index 0..255, so byte -1
					// reads palette entry 255.
					dest[destIndex++] = palette[pixel & 0xff];
				} else {
					destIndex++;
				}
				pixel = textureSource[sourceIndex++];
				if (pixel != 0) {
					dest[destIndex++] = palette[pixel & 0xff];
				} else {
					destIndex++;
				}
				pixel = textureSource[sourceIndex++];
				if (pixel != 0) {
					dest[destIndex++] = palette[pixel & 0xff];
				} else {
					destIndex++;
				}
				pixel = textureSource[sourceIndex++];
				if (pixel != 0) {
					dest[destIndex++] = palette[pixel & 0xff];
				} else {
					destIndex++;
				}
			}
			for (int columnNumber = width; columnNumber < 0; columnNumber++) {
				pixel = textureSource[sourceIndex++];
				if (pixel != 0) {
					dest[destIndex++] = palette[pixel & 0xff];
				} else {
					destIndex++;
				}
			}
			destIndex += destSkip;
			sourceIndex += srcSkip;
		}
	}

	
	final void flipHorizontal() {
		byte[] newPixels = new byte[width * height];
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				newPixels[i++] = pixels[x + y * width];
			}
		}
		pixels = newPixels;
		// Mirrors the horizontal offset the same way flipVertical mirrors the vertical one.
		offsetX = originalWidth - width - offsetX;
	}
	
	IndexedSprite() {
		
	}
	
	private IndexedSprite(int width, int height, int paletteLength) {
		this.width = width;
		this.originalWidth = width;
		this.height = height;
		this.originalHeight = height;
		this.offsetY = 0;
		this.offsetX = 0;
		pixels = new byte[this.width * this.height];
		palette = new int[paletteLength];
	}
	byte pixels[];
	int height;
	int width;
	int offsetY;
	int offsetX;
	int originalWidth;
	int originalHeight;
	int palette[];

}
