final class IdentityKits {
	static int countLoaded(boolean arg0, CacheArchive arg1, CacheArchive arg2) {
		return 0;
	}
}
