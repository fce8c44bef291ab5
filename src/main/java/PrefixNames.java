final class PrefixNames {
	static u styleAltPrefix8;
	static u stylePrefix8;
}
