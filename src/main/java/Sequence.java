final class Sequence {
	static int[] counters;
	int data;
	static int holdTicks;
	Unk__ instrumentTable;
	static int lastClickTime;
	static int targetSlot;

	void beginLoading() {
	}
	void finishLoading() {
	}
}
