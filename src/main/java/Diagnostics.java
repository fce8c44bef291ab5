/**
 * Holds one static showDebug switch, which is false until some code sets it.
 */
final class Diagnostics {
	static boolean showDebug;
}
