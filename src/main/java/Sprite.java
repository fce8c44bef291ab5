/*
 * Draws RGB sprites into Canvas3's raster and edits them. pixels is a width x height array in
 * which 0 is see-through, and offsetX/offsetY place it inside a larger maxWidth x maxHeight frame.
 * A sprite starts blank or from image file bytes the AWT toolkit decodes. The draw methods clip to
 * Canvas3's clip box and copy pixels plainly, blended with a tint, behind a mask, or turned and
 * scaled. The other methods rewrite the pixels (flips, mirror copy, border, outline, shadow,
 * colour shift) and keep the offsets in step with the frame.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

final class Sprite extends Canvas3 {
	int height;
	/**
	 * The full frame the trimmed pixels sit in; the flips mirror the offsets within it and prepare
	 * widens the pixels to it.
	 */
	int maxHeight;
	int maxWidth;
	int offsetX;
	int offsetY;
	int[] pixels;
	int width;

	Sprite() {
	}
	/**
	 * Waits on the MediaTracker until the image has loaded before it reads the size. An interrupt
	 * during that wait leaves width, height and pixels at 0, 0 and null; one during the grab
	 * leaves pixels partly filled. In both cases the thread's interrupt flag is set again.
	 */
	Sprite(byte[] data, Component component) {
		try {
			Image image = Toolkit.getDefaultToolkit().createImage(data);
			MediaTracker tracker = new MediaTracker(component);
			tracker.addImage(image, 0);
			tracker.waitForAll();
			width = image.getWidth(component);
			height = image.getHeight(component);
			maxWidth = width;
			maxHeight = height;
			offsetX = 0;
			offsetY = 0;
			pixels = new int[width * height];
			PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
			grabber.grabPixels();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	Sprite(int width, int height) {
		this.width = width;
		this.height = height;
		maxWidth = width;
		maxHeight = height;
		pixels = new int[width * height];
	}

	/**
	 * Clips to Canvas3's clip box before copying. A cut off the top skips whole source rows and a
	 * cut off the left skips source columns; bottom and right cuts only shorten the run. For
	 * example, width 10 drawn at clipTop - 3 draws 3 fewer rows and starts reading at source index
	 * 30.
	 */
	void draw(int x, int y) {
		x += offsetX;
		y += offsetY;
		int source = 0;
		int w = width;
		int h = height;
		if (y < Canvas3.clipTop) {
			int cut = Canvas3.clipTop - y;
			h -= cut;
			y = Canvas3.clipTop;
			source += cut * width;
		}
		if (y + h > Canvas3.clipBottom) {
			h = Canvas3.clipBottom - y;
		}
		if (x < Canvas3.clipLeft) {
			int cut = Canvas3.clipLeft - x;
			w -= cut;
			x = Canvas3.clipLeft;
			source += cut;
		}
		if (x + w > Canvas3.clipRight) {
			w = Canvas3.clipRight - x;
		}
		// Nothing is left after clipping, or the sprite lies wholly off one side of the box.
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			// The source steps by the full width, not by w, because clipped columns still take up
			// room in every source row.
			int src = source + row * width;
			int dest = x + (y + row) * Canvas3.width;
			for (int column = 0; column < w; column++) {
				int colour = pixels[src + column];
				if (colour != 0) {
					Canvas3.pixels[dest + column] = colour;
				}
			}
		}
	}
	void drawAt(int x, int y) {
		draw(x, y);
	}
	/**
	 * Mixes each non-zero pixel with tint by alpha out of 256: 0 keeps the sprite's colour and 256
	 * gives the tint. For example, alpha 64 turns channel 200 against tint channel 0 into (200*192
	 * + 0*64) >> 8 = 150. Clipping is tested pixel by pixel.
	 */
	void drawBlended(int x, int y, int alpha, int tint) {
		x += offsetX;
		y += offsetY;
		int inverse = 256 - alpha;
		for (int row = 0; row < height; row++) {
			int py = y + row;
			if (py < Canvas3.clipTop || py >= Canvas3.clipBottom) {
				continue;
			}
			for (int column = 0; column < width; column++) {
				int px = x + column;
				int colour = pixels[column + row * width];
				if (px < Canvas3.clipLeft || px >= Canvas3.clipRight || colour == 0) {
					continue;
				}
				int red = ((colour >> 16 & 0xff) * inverse + (tint >> 16 & 0xff) * alpha) >> 8;
				int green = ((colour >> 8 & 0xff) * inverse + (tint >> 8 & 0xff) * alpha) >> 8;
				int blue = ((colour & 0xff) * inverse + (tint & 0xff) * alpha) >> 8;
				Canvas3.pixels[px + py * Canvas3.width] = red << 16 | green << 8 | blue;
			}
		}
	}
	/**
	 * Fills the w x h box at (x, y) by mapping each box pixel back into the sprite. Its offset
	 * from the box centre is turned by angle in radians and scaled in 16.16 fixed point, then
	 * added to (centreX, centreY). Each box step moves zoom/256 sprite pixels, so zoom 512 draws
	 * the sprite at half size. Points outside the sprite and zero pixels leave the raster as it
	 * was, and the offsets are not used.
	 */
	void drawRotated(int x, int y, int w, int h, int centreX, int centreY, double angle, int zoom) {
		int sin = (int) (Math.sin(angle) * 65536.0) * zoom >> 8;
		int cos = (int) (Math.cos(angle) * 65536.0) * zoom >> 8;
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < Canvas3.clipTop || py >= Canvas3.clipBottom) {
				continue;
			}
			int dy = row - h / 2;
			for (int column = 0; column < w; column++) {
				int px = x + column;
				if (px < Canvas3.clipLeft || px >= Canvas3.clipRight) {
					continue;
				}
				int dx = column - w / 2;
				int sx = centreX + (dx * cos + dy * sin >> 16);
				int sy = centreY + (dy * cos - dx * sin >> 16);
				if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
					continue;
				}
				int colour = pixels[sx + sy * width];
				if (colour != 0) {
					Canvas3.pixels[px + py * Canvas3.width] = colour;
				}
			}
		}
	}
	// Draws the sprite turned about (centreX, centreY) into the w x h box at (x, y), its rows
	// from lineStarts for lineWidths: a growing angle (2048ths of a turn) turns it clockwise, so
	// that the minimap shows what the camera looks at up (north at 0, west at 512), as ActorMover
	// reads a click on it.
	void drawRotated(int x, int y, int w, int h, int centreX, int centreY, int angle, int zoom, int[] lineStarts, int[] lineWidths) {
		double radians = angle * Math.PI / 1024.0;
		int sin = (int) (Math.sin(radians) * 65536.0) * zoom >> 8;
		int cos = (int) (Math.cos(radians) * 65536.0) * zoom >> 8;
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < Canvas3.clipTop || py >= Canvas3.clipBottom) {
				continue;
			}
			int dy = row - h / 2;
			// Only columns lineStarts[row] up to lineStarts[row] + lineWidths[row] are drawn, so
			// the filled shape need not be a rectangle; both arrays need at least h entries.
			int start = lineStarts[row];
			int end = start + lineWidths[row];
			for (int column = start; column < end; column++) {
				int px = x + column;
				if (px < Canvas3.clipLeft || px >= Canvas3.clipRight) {
					continue;
				}
				int dx = column - w / 2;
				int sx = centreX + (cos * dx + sin * dy >> 16);
				// The row of the point a click there reads (ActorMover: 1/32 pixel, rounded down),
				// the sprite's rows running against the fine y.
				int sy = centreY - 1 - (-(cos * dy - sin * dx >> 11) >> 5);
				if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
					continue;
				}
				// Unlike the other draw methods, this copies zero pixels too, so the whole shape
				// is painted over.
				Canvas3.pixels[px + py * Canvas3.width] = pixels[sx + sy * width];
			}
		}
	}
	/**
	 * Draws only where mask.pixels is 0 at the same raster index. The mask is read with Canvas3's
	 * own index, so it must be laid out in rows of Canvas3.width and cover every point drawn.
	 */
	void drawMasked(IndexedSprite mask, int x, int y) {
		x += offsetX;
		y += offsetY;
		for (int row = 0; row < height; row++) {
			int py = y + row;
			if (py < Canvas3.clipTop || py >= Canvas3.clipBottom) {
				continue;
			}
			for (int column = 0; column < width; column++) {
				int px = x + column;
				int colour = pixels[column + row * width];
				int dest = px + py * Canvas3.width;
				if (px < Canvas3.clipLeft || px >= Canvas3.clipRight || colour == 0 || mask.pixels[dest] != 0) {
					continue;
				}
				Canvas3.pixels[dest] = colour;
			}
		}
	}
	/**
	 * Reverses each row into a new array and mirrors offsetX within the frame. For example,
	 * maxWidth 20, width 8 and offsetX 2 give 20 - 8 - 2 = 10, so the 2 blank columns that were on
	 * the left now sit on the right.
	 */
	void flipHorizontal() {
		int[] flipped = new int[width * height];
		int i = 0;
		for (int row = 0; row < height; row++) {
			for (int column = width - 1; column >= 0; column--) {
				flipped[i++] = pixels[column + row * width];
			}
		}
		pixels = flipped;
		offsetX = maxWidth - width - offsetX;
	}
	/**
	 * Reverses the row order and mirrors offsetY within maxHeight in the same way as
	 * flipHorizontal does for x.
	 */
	void flipVertical() {
		int[] flipped = new int[width * height];
		int i = 0;
		for (int row = height - 1; row >= 0; row--) {
			for (int column = 0; column < width; column++) {
				flipped[i++] = pixels[column + row * width];
			}
		}
		pixels = flipped;
		offsetY = maxHeight - height - offsetY;
	}
	/**
	 * Returns a flipped copy and leaves this sprite unchanged; the copy gets its own pixel array
	 * before it is flipped.
	 */
	Sprite mirror() {
		Sprite mirrored = new Sprite(width, height);
		mirrored.maxWidth = maxWidth;
		mirrored.maxHeight = maxHeight;
		mirrored.offsetX = offsetX;
		mirrored.offsetY = offsetY;
		System.arraycopy(pixels, 0, mirrored.pixels, 0, pixels.length);
		mirrored.flipHorizontal();
		return mirrored;
	}
	// Widens the pixels by border on each side (blank), the offsets moved out by as much, so that
	// the outline drawn round the sprite (outlineColour) is not cut at its edges.
	void outline(int border) {
		int[] wide = new int[(width + 2 * border) * (height + 2 * border)];
		for (int row = 0; row < height; row++) {
			// Each source row lands border rows down and border columns in, within rows of the
			// new, wider width.
			System.arraycopy(pixels, row * width, wide, border + (row + border) * (width + 2 * border), width);
		}
		pixels = wide;
		width += 2 * border;
		height += 2 * border;
		offsetX -= border;
		offsetY -= border;
	}
	/**
	 * Colours each blank pixel that touches a filled one on its left, right, top or bottom (not
	 * diagonally). It reads the old pixels and writes to a copy, so the new outline pixels never
	 * spread further within one call. The outline stays inside width x height.
	 */
	void outlineColour(int colour) {
		int[] outlined = new int[width * height];
		System.arraycopy(pixels, 0, outlined, 0, pixels.length);
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				int i = column + row * width;
				if (pixels[i] != 0) {
					continue;
				}
				if (column > 0 && pixels[i - 1] != 0 || column < width - 1 && pixels[i + 1] != 0 || row > 0 && pixels[i - width] != 0 || row < height - 1 && pixels[i + width] != 0) {
					outlined[i] = colour;
				}
			}
		}
		pixels = outlined;
	}
	// Widens the trimmed pixels to the full maxWidth x maxHeight frame, so that drawRotated, which
	// ignores the offsets, turns the sprite about a point of the whole frame.
	void prepare() {
		int[] full = new int[maxWidth * maxHeight];
		for (int row = 0; row < height; row++) {
			// Each row lands at its place in the frame; offsets must be at least 0 and offset plus
			// size at most the frame, or rows spill into the wrong frame rows or past the array.
			System.arraycopy(pixels, row * width, full, offsetX + (offsetY + row) * maxWidth, width);
		}
		pixels = full;
		width = maxWidth;
		height = maxHeight;
		offsetX = 0;
		offsetY = 0;
	}
	/**
	 * Colours each blank pixel whose upper-left neighbour is filled, which casts a shadow one
	 * pixel down and to the right. Walking from the bottom right means each upper-left neighbour
	 * is read before it could itself be shadowed, so the shadow stays one pixel deep. Row 0 and
	 * column 0 are never shadowed.
	 */
	void shadow(int colour) {
		for (int row = height - 1; row > 0; row--) {
			for (int column = width - 1; column > 0; column--) {
				int i = column + row * width;
				if (pixels[i] == 0 && pixels[i - 1 - width] != 0) {
					pixels[i] = colour;
				}
			}
		}
	}
	/**
	 * Adds the shifts to each channel of every non-blank pixel and clamps each channel to 0..255.
	 * A pixel that comes out as 0, such as 0x000010 with blue -16, becomes see-through for the
	 * draw methods.
	 */
	void shiftColours(int red, int green, int blue) {
		for (int i = 0; i < pixels.length; i++) {
			int colour = pixels[i];
			if (colour == 0) {
				continue;
			}
			int r = Math.max(0, Math.min(255, (colour >> 16 & 0xff) + red));
			int g = Math.max(0, Math.min(255, (colour >> 8 & 0xff) + green));
			int b = Math.max(0, Math.min(255, (colour & 0xff) + blue));
			pixels[i] = r << 16 | g << 8 | b;
		}
	}
}
