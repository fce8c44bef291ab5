/**
 * Holds a colon text and an int icon state that starts at zero.
 */
final class Timers {
	static u colonText = TextFactory.create((byte) -60, ":");
	static int iconState;
}
