final class WorldMapData {
	static Prefix archive3;
	static u sceneLocsName;

	static int expectedCount(int arg0) {
		return 0;
	}
}
