/**
 * Holds one more Graphics2 reference, which is null until some code assigns it.
 */
final class GraphicsHolder {
	static Graphics2 secondaryGraphics;
}
