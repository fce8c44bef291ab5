final class OverlayType {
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
}
