/**
 * Holds one static enabled switch, which is false until some code sets it.
 */
final class FrameBuffer {
	static boolean enabled;
}
