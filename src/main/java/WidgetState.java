final class WidgetState {
	// The tabs' boxes: tabs 0 to 6 in the row above the side panel (its buffer at 516, 160), 7 to
	// 13 in the row below it (at 496, 466); Instrument.drawPanel draws them.
	static final int TAB_WIDTH = 30;
	static final int TAB_HEIGHT = 36;
	static final int TOP_ROW_X = 22;
	static final int TOP_ROW_Y = 9;
	static final int BOTTOM_ROW_X = 42;
	static final int BOTTOM_ROW_Y = 0;

	// The tabs are drawn on request (GameScreen.redrawTabs, NodeList.updateFrame): nothing to do here.
	static void drawTabs(byte guard) {
	}
	// A left click on a tab that has an interface makes it the active one, while no interface takes
	// the side panel's place; the tabs and the side panel are drawn again.
	static void selectTab() {
		if (GameLoader2.clickButton != 1 || ChatMessages.sideInterface != -1) {
			return;
		}
		for (int tab = 0; tab < 14; tab++) {
			int x = tab < 7 ? 516 + TOP_ROW_X + tab * TAB_WIDTH : 496 + BOTTOM_ROW_X + (tab - 7) * TAB_WIDTH;
			int y = tab < 7 ? 160 + TOP_ROW_Y : 466 + BOTTOM_ROW_Y;
			if (Panel.clickX >= x && Panel.clickX < x + TAB_WIDTH && GameLoader.clickY >= y && GameLoader.clickY < y + TAB_HEIGHT && SceneRenderer2.tabInterfaces[tab] != -1) {
				Network.activeTab = tab;
				GameScreen.redrawTabs = true;
				u.dirtyFlag = true;
			}
		}
	}
	// Whether the component is hidden (the server or a script hid it).
	static boolean isHidden(ObjectDef component, int guard) {
		return component.hidden;
	}
}
