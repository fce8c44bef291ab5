final class Fonts {
	static Canvas2 small;

	static void reset(byte arg0) {
	}
	static void update(boolean arg0) {
	}
}
