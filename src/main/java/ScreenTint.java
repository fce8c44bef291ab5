/**
 * Holds one shared static int, tintColor; the class has no logic.
 */
final class ScreenTint {
	static int tintColor;
}
