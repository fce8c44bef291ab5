/**
 * Holds one shared ScreenBuffer, topBuffer, which is null until some code assigns it.
 */
final class HudBuffers {
	static ScreenBuffer topBuffer;
}
