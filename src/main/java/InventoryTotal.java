final class InventoryTotal {
	static int sum(int arg0, int arg1, boolean arg2) {
		return 0;
	}
}
