/*
 * Keeps an off-screen RGB image whose int pixel array is drawn into directly: activate makes that
 * array Canvas3's drawing target, and draw copies the image onto a Graphics at (x, y).
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

final class ScreenBuffer {
	int height;
	BufferedImage image;
	int[] pixels;
	int width;

	ScreenBuffer(int width, int height, Component component) {
		this.width = width;
		this.height = height;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// This array is the image's own backing store, so drawing into it changes the image with
		// no copy.
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	void activate(int guard) {
		Canvas3.setTarget(pixels, width, height);
	}
	void draw(int guard, int y, Graphics g, int x) {
		g.drawImage(image, x, y, null);
	}
}
