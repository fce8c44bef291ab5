final class InventoryDefs {
	static Unk__ get(byte arg0, int arg1) {
		return null;
	}
}
