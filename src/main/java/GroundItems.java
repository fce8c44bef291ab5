final class GroundItems {
	static Unk__ cache;
	static NodeDeque[][][] tiles;
}
