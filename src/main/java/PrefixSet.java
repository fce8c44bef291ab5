final class PrefixSet {
	static u styleAltPrefix5;
	static u stylePrefix5;
}
