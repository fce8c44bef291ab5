final class UnderlayType {
	int hue;
	int hueMultiplier;
	int lightness;
	int saturation;
}
