final class InventoryDefs {
	int size;

	static InventoryDefs get(byte arg0, int arg1) {
		return null;
	}
}
