final class WidgetArchive {
	static u mapLabel;
	static Prefix stateHolder;
}
