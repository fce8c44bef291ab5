final class Fonts {
	// The interface components' fonts loaded so far (ObjectDef.getFont).
	static void reset(byte guard) {
		Layout.fontCache.clear(-22666);
	}
	static void update(boolean guard) {
	}
}
