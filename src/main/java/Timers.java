final class Timers {
	static u colonText;
	static int iconState;
}
