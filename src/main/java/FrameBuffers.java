final class FrameBuffers {
	static int compassBuffer;
	static int tabTopBuffer;

	static TextureEntry loadTextureEntry(CacheArchive arg0, int arg1, int arg2, int arg3) {
		return null;
	}
}
