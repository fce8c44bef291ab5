final class Game {
	static int fps;
	static u memLabel;
}
