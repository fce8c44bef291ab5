final class WorldMapData {
	static Prefix archive3;
	static u sceneLocsName = TextFactory.create((byte) -60, "scenelocs");

	// The number of title screen files IdentityKits.countLoaded counts.
	static int expectedCount(int guard) {
		return 6;
	}
}
