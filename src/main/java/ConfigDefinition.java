final class ConfigDefinition extends ColorCodes {
	void decode(byte arg0, Buffer arg1, int arg2) {
	}
	void postDecode(byte arg0) {
	}
}
