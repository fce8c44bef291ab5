final class WidgetSprites {
	static int buttons;
	static u cursorWidget;
}
