final class WidgetArchive {
	static u mapLabel;
}
