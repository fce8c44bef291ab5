final class Panels {
	// Draws the view's interface over the 3D view (the raster is the view's, 512 by 334): the
	// open one, or else the overlay (the interface that stays while walking), as the tick handles
	// them.
	static void draw(int guard) {
		if (Tag.gameInterface != -1) {
			InterfaceDrawer.draw(0, 0, 334, 512, 0, 0, Tag.gameInterface);
		} else if (SessionHandler.overlayInterface != -1) {
			InterfaceDrawer.draw(0, 0, 334, 512, 0, 0, SessionHandler.overlayInterface);
		}
	}
}
