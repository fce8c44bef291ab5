final class ClickClock {
	static int clickTime;
}
