final class ObjectLoader {
	static Canvas2 largeFont;

	static void initDefinitions(Unk__ arg0, Unk__ arg1, boolean arg2, int arg3) {
	}
}
