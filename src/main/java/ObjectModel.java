class ObjectModel extends ColorCodes {
	static int Y;
	static int Z;
	static int ab_2;
	static LruCache bb = new LruCache(64);
	static int cb_2;
	static int chatOverlay = -1;
	static int fb_2;
	static int hb_2;
	int modelHeight;
	static int packet123Count;
	static int packet174Count;
	static int[] thresholds;

	// The lit model this renderable is drawn as this frame, or null for none; each kind that the
	// scene holds builds its own (Player2.buildModel). The guard must lie outside -109..-9.
	AnimatedModel buildModel(byte guard) {
		return null;
	}
	// The other half of unloading an interface (WorldRenderer.refreshRegion): the models drawn for
	// components (ObjectDef.getTexture) go.
	static void refresh(int id, int guard) {
		Panel.modelCache.clear(-22666);
	}
}
