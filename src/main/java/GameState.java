final class GameState {
	static int cycle;
	static int[] tileFlags;

	static u formatNumber(int arg0, boolean arg1, byte arg2) {
		return null;
	}
	static int getItemId(boolean arg0, int arg1, int arg2) {
		return 0;
	}
}
