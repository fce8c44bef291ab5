final class ObjectLoader {
	static int largeFont;

	static void initDefinitions(Unk__ arg0, Unk__ arg1, boolean arg2, int arg3) {
	}
}
