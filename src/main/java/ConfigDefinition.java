// An underlay (config group 1): the floor colour that IntHashTable.renderTiles blends over the
// tiles around. No file had its format; this one is the project's own and the plainest the
// fields need: opcode 1 and an RGB colour in three bytes; 0 ends.
final class ConfigDefinition extends ColorCodes {
	int hue;
	int hueMultiplier;
	int lightness;
	int rgb;
	int saturation;

	void decode(byte guard, Buffer buffer, int id) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				rgb = buffer.read24BitInt(true);
			}
		}
	}
	// The colour as hue, saturation and lightness, 0 to 255 each. renderTiles takes the hue of a
	// tile as 256 * (sum of hue) / (sum of hueMultiplier) over the tiles around, so hueMultiplier
	// weighs a colour by its chroma (four times, and at least 1, so that the sum is never 0) and
	// hue is the hue scaled by hueMultiplier / 256.
	void postDecode(byte guard) {
		int hsl = toHsl(rgb);
		saturation = hsl >> 8 & 0xff;
		lightness = hsl & 0xff;
		int red = rgb >> 16 & 0xff;
		int green = rgb >> 8 & 0xff;
		int blue = rgb & 0xff;
		hueMultiplier = Math.max(1, 4 * (Math.max(red, Math.max(green, blue)) - Math.min(red, Math.min(green, blue))));
		hue = (hsl >> 16) * hueMultiplier / 256;
	}
	// An RGB colour as hue << 16 | saturation << 8 | lightness, 0 to 255 each, as
	// ClientUtil.packHsl packs them.
	static int toHsl(int rgb) {
		int red = rgb >> 16 & 0xff;
		int green = rgb >> 8 & 0xff;
		int blue = rgb & 0xff;
		int max = Math.max(red, Math.max(green, blue));
		int min = Math.min(red, Math.min(green, blue));
		int lightness = (max + min) / 2;
		if (max == min) {
			return lightness;
		}
		int chroma = max - min;
		int saturation = 255 * chroma / (lightness < 128 ? max + min : 510 - max - min);
		double sector;
		if (max == red) {
			sector = (double) (green - blue) / chroma;
		} else if (max == green) {
			sector = 2.0 + (double) (blue - red) / chroma;
		} else {
			sector = 4.0 + (double) (red - green) / chroma;
		}
		int hue = (int) (sector * 256.0 / 6.0) & 0xff;
		return hue << 16 | Math.min(saturation, 255) << 8 | lightness;
	}
}
