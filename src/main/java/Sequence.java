final class Sequence {
	static int[] counters;
	byte[] data;
	static int holdTicks;
	ChannelTable instrumentTable;
	static long lastClickTime;
	static int targetSlot;

	void beginLoading() {
	}
	void finishLoading() {
	}
}
