final class LinkTable {
	static Prefix pendingLink;

	static void loadLinks(byte arg0, Unk__ arg1) {
	}
}
