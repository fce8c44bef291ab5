final class PrefixWords {
	static u styleAltPrefix1;
	static u stylePrefix1;
}
