final class AudioConfig {
	static u floorProgressText;

	static void init(boolean arg0, int arg1, int arg2, int arg3) {
	}
}
