/**
 * Holds one static ScreenBuffer, leftBuffer, null until some code assigns it.
 */
final class ResourceLoader {
	static ScreenBuffer leftBuffer;
}
