final class Region {
	static int baseY;
	static Object cachedData;
}
