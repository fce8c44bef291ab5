final class SpotAnims {
	static Unk__ cache;
}
