final class LinkTable {
	static Prefix pendingLink;
}
