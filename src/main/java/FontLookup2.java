final class FontLookup2 {
	static int scaleStep = 2;
}
