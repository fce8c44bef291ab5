final class Fonts {
	// The interface components' fonts loaded so far (ObjectDef.getFont).
	static void reset(byte guard) {
		Layout.textureCache.clear(-22666);
	}
	static void update(boolean guard) {
	}
}
