final class SlotTable {
	static int[] ids;
}
