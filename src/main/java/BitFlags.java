final class BitFlags extends BaseBuffer {
	int bits;
	static u captionText;
	int currentFace;
	int currentId;
	int currentType;
	int flags;
	static u headingText;
	static int lastActionSlot;
	int layer;
	int level;
	static int markerCycle;
	static boolean pitchBend;
	int plane;
	int previousFace;
	int previousId;
	int previousType;
	int restoreDelay;
	int slot;
	int spawnDelay;
	int tileX;
	int tileY;
	static u titleText;
	int type;

	static SceneRenderer lookup(int arg0, boolean arg1) {
		return null;
	}
	static void reset(byte arg0) {
	}
}
