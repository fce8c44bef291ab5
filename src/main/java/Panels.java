final class Panels {
	// Draws the view's interface over the 3D view (the raster is the view's, 512 by 334): the
	// open one, or else the overlay (the interface that stays while walking), as the tick handles
	// them, its models' animations stepped first (the view is drawn every frame).
	static void draw(int guard) {
		int id = Tag.gameInterface != -1 ? Tag.gameInterface : SessionHandler.overlayInterface;
		if (id != -1) {
			MenuBuilder.stepAnimations(true, id);
			InterfaceDrawer.draw(0, 0, 334, 512, 0, 0, id);
		}
	}
}
