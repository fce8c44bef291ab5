final class Tables {
	// The 3-bit directions of the movement updates: 0 north-west, 1 north, 2 north-east, 3 west,
	// 4 east, 5 south-west, 6 south, 7 south-east (north is +y). directions holds each one's
	// angle as GameScreen.moveActor turns actors (2048 a turn, 0 south, 512 west, 1024 north).
	static int[] directions = { 768, 1024, 1280, 512, 1536, 256, 0, 1792 };
	static u fallbackText = TextFactory.create((byte) -60, "Drop");
	static final int[] stepX = { -1, 0, 1, -1, 1, -1, 0, 1 };
	static final int[] stepY = { 1, 1, 1, 0, 0, -1, -1, -1 };
}
