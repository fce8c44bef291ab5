final class PrefixTable {
	static u styleAltPrefix0;
	static u stylePrefix0;
}
