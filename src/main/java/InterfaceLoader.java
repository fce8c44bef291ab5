final class InterfaceLoader {
	static u textureCache;

	static void setupInterfaces(Unk__ arg0, int arg1, Prefix arg2, Unk__ arg3) {
	}
}
