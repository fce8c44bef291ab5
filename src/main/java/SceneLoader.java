final class SceneLoader {
	static void setClientState(int arg0, CacheArchive arg1, int arg2, int arg3, boolean arg4, int arg5) {
	}
}
