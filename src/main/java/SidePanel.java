final class SidePanel {
	static int option22Count;

	static void draw(int arg0) {
	}
}
