final class HoverWidget {
	static int widgetId;
}
