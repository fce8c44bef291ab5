final class ConfigParser {
	static void parse(CacheArchive arg0, int arg1) {
	}
}
