/**
 * Holds widgetActionCount, an int that starts at zero.
 */
final class UseState {
	static int widgetActionCount;
}
