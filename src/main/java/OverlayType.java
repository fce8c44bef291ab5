final class OverlayType extends ColorCodes {
	int altHue;
	int altLightness;
	int altRgb;
	int altSaturation;
	int hue;
	int lightness;
	boolean occludes;
	int rgb;
	int saturation;
	int texture;

	void decode(int arg0, Buffer arg1, int arg2) {
	}
	void finish(int arg0) {
	}
}
