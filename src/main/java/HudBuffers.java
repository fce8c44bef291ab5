final class HudBuffers {
	static int topBuffer;
}
