final class FrameBuffers {
	static ScreenBuffer compassBuffer;
	static ScreenBuffer tabTopBuffer;

	// The font of group id (file 0) of the sprite archive, as FontLoader.loadFont reads one by
	// name; null while the group is not here.
	static Canvas2 loadFont(CacheArchive archive, int guard, int file, int id) {
		if (!Config.loadGroup((byte) -47, archive, id, file)) {
			return null;
		}
		return SceneRenderer3.createFont((byte) -26);
	}
}
