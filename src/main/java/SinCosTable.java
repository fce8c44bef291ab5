final class SinCosTable {
	static int centreX;
	static int centreY;
	static int[] cosine = new int[2048];
	static boolean enabled;
	static int[] hslToRgb = new int[65536];
	static int[] sine = new int[2048];
	static TileProvider textureLoader;

	static {
		for (int angle = 0; angle < 2048; angle++) {
			sine[angle] = (int) (65536.0 * Math.sin(angle * Math.PI / 1024.0));
			cosine[angle] = (int) (65536.0 * Math.cos(angle * Math.PI / 1024.0));
		}
	}

	// The plain renderer keeps no texture data or other state drawn from the colour table, so
	// there is nothing to drop.
	static void invalidate() {
	}
	// Puts the view centre in the middle of the raster now drawn to (Canvas3's target).
	static void reset() {
		centreX = Canvas3.width / 2;
		centreY = Canvas3.height / 2;
	}
	// Fills hslToRgb for every 16-bit colour (hue in bits 10-15, saturation in bits 7-9,
	// lightness in bits 0-6, as ClientUtil.packHsl packs them); each part is read back as the
	// lowest value of its step. brightness is the gamma each channel is raised to.
	static void setBrightness(double brightness) {
		for (int hueSaturation = 0; hueSaturation < 512; hueSaturation++) {
			double hue = (hueSaturation >> 3) / 64.0;
			double saturation = (hueSaturation & 7) / 8.0;
			for (int step = 0; step < 128; step++) {
				double lightness = step / 128.0;
				double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
				double low = 2.0 * lightness - high;
				int red = Math.min((int) (channel(low, high, hue + 1.0 / 3.0) * 256.0), 255);
				int green = Math.min((int) (channel(low, high, hue) * 256.0), 255);
				int blue = Math.min((int) (channel(low, high, hue - 1.0 / 3.0) * 256.0), 255);
				hslToRgb[hueSaturation << 7 | step] = adjustBrightness(red << 16 | green << 8 | blue, brightness);
			}
		}
	}
	// One channel of an HSL colour: low and high are its bounds, position the hue moved by a third.
	private static double channel(double low, double high, double position) {
		if (position < 0.0) {
			position++;
		}
		if (position > 1.0) {
			position--;
		}
		if (position < 1.0 / 6.0) {
			return low + (high - low) * 6.0 * position;
		}
		if (position < 0.5) {
			return high;
		}
		if (position < 2.0 / 3.0) {
			return low + (high - low) * (2.0 / 3.0 - position) * 6.0;
		}
		return low;
	}
	// Raises each channel of an RGB colour, taken as 0 to 1, to the power brightness.
	static int adjustBrightness(int rgb, double brightness) {
		int red = (int) (Math.pow((rgb >> 16 & 0xff) / 256.0, brightness) * 256.0);
		int green = (int) (Math.pow((rgb >> 8 & 0xff) / 256.0, brightness) * 256.0);
		int blue = (int) (Math.pow((rgb & 0xff) / 256.0, brightness) * 256.0);
		return Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
	}
	// Sets the raster point that the view's axis passes through.
	static void setCentre(int centreX, int centreY) {
		SinCosTable.centreX = centreX;
		SinCosTable.centreY = centreY;
	}
	static void setTextureLoader(TileProvider loader) {
		textureLoader = loader;
	}
	// Centres the view on the raster just made the target, as reset does.
	static void update() {
		reset();
	}
}
