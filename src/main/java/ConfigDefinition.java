final class ConfigDefinition extends ColorCodes {
	int hue;
	int hueMultiplier;
	int lightness;
	int saturation;

	void decode(byte arg0, Buffer arg1, int arg2) {
	}
	void postDecode(byte arg0) {
	}
}
