final class OverheadText {
	static int slotCapacity;
	static int[] slotHits;
	static int[] slotIds;
	static int[] slotLengths;
	static int[] slotOffsets;
	static int[] slotRefs;
	static int[] slotState;
	static u[] slotTexts;
	static int[] slotTimes;
}
