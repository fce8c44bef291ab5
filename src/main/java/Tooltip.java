final class Tooltip {
	static int widgetIndex;

	static void draw(int arg0) {
	}
}
