final class FrameBuffers {
	static ScreenBuffer compassBuffer;
	static ScreenBuffer tabTopBuffer;

	static TextureEntry loadTextureEntry(CacheArchive arg0, int arg1, int arg2, int arg3) {
		return null;
	}
}
