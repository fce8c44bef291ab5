final class Storage extends BaseBuffer {
	static boolean active;
	// The stats counted in the total level (CS1 opcode 9): the first 21 of the 25 slots.
	static boolean[] activeFlags = new boolean[25];
	static int cameraPacketCount;
	static SceneView effectOutput;
	static u emptyLabel = TextFactory.create((byte) -60, "@red@");
	static int hueOffset;
	static ChannelTable lookupTable = new ChannelTable(4096);
	static u lowestTierTag = TextFactory.create((byte) -60, "@red@");
	static int topOverlay = -1;
	u value;

	static {
		java.util.Arrays.fill(activeFlags, 0, 21, true);
	}
}
