final class ItemDefinition {
	static int itemMenuCount;
	static int menuState;

	static boolean isSpellTarget(int arg0, int arg1) {
		return false;
	}
}
