/**
 * Holds one shared static integer, lastX, for other code to read and set.
 */
final class MouseTrail {
	static int lastX;
}
