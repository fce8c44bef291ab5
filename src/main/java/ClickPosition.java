final class ClickPosition {
	static int clickX;
}
