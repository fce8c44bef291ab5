final class Messages {
	static u sidePanelLabel;
	static u spellPrefix;

	static boolean handleMessage(int arg0, ObjectDef arg1) {
		return false;
	}
}
