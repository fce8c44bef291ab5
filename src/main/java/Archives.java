final class Archives {
	static CacheArchive fonts;
	static CacheArchive models;
}
