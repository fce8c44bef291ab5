final class SecondaryArchive {
	static CacheArchive archive;
}
