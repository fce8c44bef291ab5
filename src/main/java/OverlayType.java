// An overlay (config group 4): the colour or texture that IntHashTable.renderTiles draws over the
// underlay in a tile shape. No file had its format; this one is the project's own and the
// plainest the fields need: opcode 1 and an RGB colour in three bytes (16711935 hides the tile),
// 2 and a texture id in a byte, 5 the tile does not occlude, 7 and an RGB colour for the minimap
// in place of the first; 0 ends.
final class OverlayType extends ColorCodes {
	int altHue;
	int altLightness;
	int altRgb = -1;
	int altSaturation;
	int hue;
	int lightness;
	boolean occludes = true;
	int rgb;
	int saturation;
	int texture = -1;

	void decode(int guard, Buffer buffer, int id) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				rgb = buffer.read24BitInt(true);
			} else if (opcode == 2) {
				texture = buffer.readUnsignedByte(0);
			} else if (opcode == 5) {
				occludes = false;
			} else if (opcode == 7) {
				altRgb = buffer.read24BitInt(true);
			}
		}
	}
	// Both colours as hue, saturation and lightness, 0 to 255 each.
	void finish(int guard) {
		int hsl = ConfigDefinition.toHsl(rgb);
		hue = hsl >> 16;
		saturation = hsl >> 8 & 0xff;
		lightness = hsl & 0xff;
		if (altRgb != -1) {
			hsl = ConfigDefinition.toHsl(altRgb);
			altHue = hsl >> 16;
			altSaturation = hsl >> 8 & 0xff;
			altLightness = hsl & 0xff;
		}
	}
}
