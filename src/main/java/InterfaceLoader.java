final class InterfaceLoader {

	static void setupInterfaces(Unk__ arg0, int arg1, Prefix arg2, Unk__ arg3) {
	}
}
