final class NoiseGenerator {
	// The height of a plane 0 tile that its map leaves to the noise, at (x, y) in the world moved
	// by the loader's constants: the smooth noise (Buffer.interpolatedNoise, 0 to 255) over 16,
	// 8 and 4 tiles, the widest counted twice, scaled to 0 to 31 (readTile takes it times 8).
	static int heightAt(int x, int y, int guard) {
		int noise = Buffer.interpolatedNoise(x, y, 16, (byte) -120) * 2 + Buffer.interpolatedNoise(x, y, 8, (byte) -120) + Buffer.interpolatedNoise(x, y, 4, (byte) -120);
		return noise / 32;
	}
}
