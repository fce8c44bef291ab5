final class GameView {
	static void drawFrame(byte arg0) {
	}
	static void redrawView(int arg0) {
	}
}
