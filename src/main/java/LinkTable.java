final class LinkTable {
	static void loadLinks(byte arg0, Unk__ arg1) {
	}
}
