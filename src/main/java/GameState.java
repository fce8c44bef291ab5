final class GameState {
	static int baseX;
	static int cycle;
	static int spare1;
	static int spare2;
	static int[] tileFlags;

	static u formatNumber(int arg0, boolean arg1, byte arg2) {
		return null;
	}
	static int getItemId(boolean arg0, int arg1, int arg2) {
		return 0;
	}
}
