final class Indices {
	static CacheArchive animParams;
}
