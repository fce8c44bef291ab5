final class Hover {
	static int widgetId;
}
