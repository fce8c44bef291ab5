final class DataCache {
	static u[] entries;
}
