final class PrimaryArchive {
	static CacheArchive archive;
}
