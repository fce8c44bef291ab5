final class SidePanel {
	static int option22Count;

	// In the fixed layout the side panel is drawn every frame, since what its interface shows (the
	// varps, items and scripts behind it) can change on any tick: this asks NodeList.updateFrame
	// to draw it (SceneUpdater.initScreen).
	static void draw(int guard) {
		u.dirtyFlag = true;
	}
}
