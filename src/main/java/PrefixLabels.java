final class PrefixLabels {
	static u styleAltPrefix3;
	static u stylePrefix3;
}
