/**
 * Holds one static fullRedraw switch, which is false until some code sets it.
 */
final class FrameState {
	static boolean fullRedraw;
}
