final class ActionTable {
	static int[] entries;
}
