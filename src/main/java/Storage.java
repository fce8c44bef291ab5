final class Storage {
	static boolean active;
	static boolean[] activeFlags;
	static int cameraPacketCount;
	static Canvas effectOutput;
	static u emptyLabel;
	static int hueOffset;
	static IdleTimer idleWatch;
	static Unk__ lookupTable;
	static u lowestTierTag;
	static int topOverlay;
	u value;
}
