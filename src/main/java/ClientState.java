final class ClientState {
	static int lastActionParam;
	static long usernameHash;
	static ClientState instance = new ClientState();

	// A click on the 3D view at (x, y) in the view ("walk here"): the next scene draw finds the
	// ground tile under it and asks the tick to walk there (WalkRequest).
	void setWalkClick(int sprite, int x, int y) {
		Scene.clickX = x;
		Scene.clickY = y;
	}
}
