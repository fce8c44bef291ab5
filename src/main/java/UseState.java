final class UseState {
	static u useWithText;
	static int widgetActionCount;
}
