/**
 * Holds one static focusLost switch, which is false until some code sets it.
 */
final class FocusEvents {
	static boolean focusLost;
}
