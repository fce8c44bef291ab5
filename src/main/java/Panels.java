final class Panels {
	static void draw(int arg0) {
	}
}
