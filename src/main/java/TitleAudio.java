final class TitleAudio {
	static void start(boolean arg0, int arg1, u arg2, CacheArchive arg3, u arg4, int arg5, int arg6) {
	}
}
