final class WidgetState {
	static void drawTabs(byte arg0) {
	}
	static boolean isHidden(ObjectDef arg0, int arg1) {
		return false;
	}
}
