final class Sprites {
	static void reset(int arg0) {
	}
}
