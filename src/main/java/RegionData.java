final class RegionData {
	// A built region's chunks, by plane and chunk x and y (Projectile.loadRegion, client.buildChunks).
	static int[][][] tileTable = new int[4][13][13];
}
