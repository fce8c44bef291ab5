/**
 * Declares a rectangle-blending routine whose body is empty, so a call returns at once.
 */
final class Canvas {
	static void blendRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
	}
}
