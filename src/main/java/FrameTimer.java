final class FrameTimer {
	// Sets the game state: 5 while loading goes on behind the title, 10 the title, 20 logging in,
	// 25 loading a region, 30 in game, 40 reconnecting.
	static void setGameState(int state, int guard) {
		Mark.gameState = state;
	}
}
