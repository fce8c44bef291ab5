final class WidgetText {
	static u getTargetVerb(ObjectDef arg0, int arg1) {
		return null;
	}
}
