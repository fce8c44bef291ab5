final class Archives {
	static CacheArchive fonts;
}
