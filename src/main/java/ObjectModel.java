class ObjectModel extends ColorCodes {
	static int Y;
	static int Z;
	static int ab_2;
	static LruCache cache = new LruCache(64);
	static int cb_2;
	static int chatOverlay = -1;
	static int fb_2;
	static int hb_2;
	int modelHeight;
	static int packet123Count;
	static int packet174Count;
	// The experience table (CS1 opcode 6): thresholds[n] is the experience at which a stat reaches
	// level n + 2, for levels 2 to 99 (the last entry ends level 99). The first level takes 100,
	// and each one after a tenth more than the one before.
	static int[] thresholds = new int[99];

	static {
		int step = 100;
		for (int level = 0; level < thresholds.length; level++) {
			thresholds[level] = (level == 0 ? 0 : thresholds[level - 1]) + step;
			step += step / 10;
		}
	}

	// The lit model this renderable is drawn as this frame, or null for none; each kind that the
	// scene holds builds its own (Player2.buildModel). The guard must lie outside -109..-9.
	AnimatedModel buildModel(byte guard) {
		return null;
	}
	// The other half of unloading an interface (WorldRenderer.unloadInterface): the models drawn for
	// components (ObjectDef.getModel) go.
	static void refresh(int id, int guard) {
		Panel.modelCache.clear(-22666);
	}
	// The level of a stat with this much experience, 1 to 99 (thresholds).
	static int levelFor(int experience) {
		int level = 1;
		while (level < 99 && experience >= thresholds[level - 1]) {
			level++;
		}
		return level;
	}
}
