final class Fonts {
	static void reset(byte arg0) {
	}
	static void update(boolean arg0) {
	}
}
