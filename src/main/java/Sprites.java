final class Sprites {
	static Unk__ cache;

	static void reset(int arg0) {
	}
}
