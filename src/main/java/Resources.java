final class Resources {
	static Unk__ cache;

	static void executeCommand(int arg0) {
	}
}
