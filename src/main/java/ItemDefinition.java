final class ItemDefinition {
	int id;
	u[] inventoryActions;
	static int itemMenuCount;
	static int menuState;
	u name;
	static int selectedWidgetId;

	static boolean isSpellTarget(int arg0, Unk__ arg1) {
		return false;
	}
}
