/**
 * Holds a shared Prefix and an int dragMargin; the class has no logic.
 */
final class ScrollState {
	static Prefix archive2;
	static int dragMargin;
}
