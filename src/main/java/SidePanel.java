final class SidePanel {
	static int option22Count;

	// The side panel is drawn on request (u.dirtyFlag, NodeList.updateFrame): nothing to do here.
	static void draw(int guard) {
	}
}
