final class WidgetActions {
	static u get(int arg0, int arg1, ObjectDef arg2) {
		return null;
	}
}
