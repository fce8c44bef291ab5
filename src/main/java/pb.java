final class pb {
	static int c;
	static int d;
	static int g;
	static int i;
	static LruCache o = new LruCache(64);
	static int p;
}
