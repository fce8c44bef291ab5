final class Storage {
	static boolean active;
	static boolean[] activeFlags;
	static int cameraPacketCount;
	static SceneView effectOutput;
	static u emptyLabel;
	static int hueOffset;
	static Unk__ idleWatch;
	static Unk__ lookupTable;
	static u lowestTierTag;
	static int topOverlay;
	u value;
}
