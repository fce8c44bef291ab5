final class Storage extends BaseBuffer {
	static boolean active;
	static boolean[] activeFlags;
	static int cameraPacketCount;
	static SceneView effectOutput;
	static u emptyLabel;
	static int hueOffset;
	static ChannelTable lookupTable = new ChannelTable(4096);
	static u lowestTierTag;
	static int topOverlay = -1;
	u value;
}
