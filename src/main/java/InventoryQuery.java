final class InventoryQuery {
	static int count(byte arg0, int arg1, int arg2) {
		return 0;
	}
}
