final class Region {
	static int baseY;
	static Unk__ cachedData;
}
