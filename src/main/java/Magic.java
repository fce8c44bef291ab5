final class Magic {
	static u captionText;
	static u code20Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code26Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code4Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u headingText;
	static int[] hueSums;
	static u labelText;
	static int packet131Count;
	static u titleText;
	// The menu's last line, which closes it.
	static u cancelText = TextFactory.create((byte) -60, "Cancel");
	// The open menu (DisplayFlags.menuOpen): the area it opened in (0 the 3D view, 1 the side
	// panel, 2 the chat box; their places in the window are areaX and areaY, their sizes
	// areaWidth and areaHeight) and its box in that area.
	static final int[] areaX = { 4, 553, 17 };
	static final int[] areaY = { 4, 205, 357 };
	static final int[] areaWidth = { 512, 190, 479 };
	static final int[] areaHeight = { 334, 261, 96 };
	static int menuArea;
	static int menuX;
	static int menuY;
	static int menuWidth;
	static int menuHeight;

	// Opens the menu at the click, in the area the click fell in (nowhere else): as wide as its
	// widest line or the title and 8 more, 15 pixels a line under a 22-pixel head, centred on the
	// click across and with its top at the click, kept inside the area.
	static void selectOption(int guard) {
		int area = areaAt(Panel.clickX, GameLoader.clickY);
		if (area == -1) {
			return;
		}
		Canvas2 font = PlayerInterface.drawer;
		int width = font.width(LoadingScreen.currentText);
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			width = Math.max(width, font.width(ActorIndexTable.menuLabels[line]));
		}
		width += 8;
		int height = ActorTable.menuOptionCount * 15 + 22;
		int x = Panel.clickX - areaX[area] - width / 2;
		int y = GameLoader.clickY - areaY[area];
		menuX = Math.max(Math.min(x, areaWidth[area] - width), 0);
		menuY = Math.max(Math.min(y, areaHeight[area] - height), 0);
		menuWidth = width;
		menuHeight = height;
		menuArea = area;
		DisplayFlags.menuOpen = true;
	}
	void update(int guard) {
	}
	// The area a window point lies in, or -1.
	static int areaAt(int x, int y) {
		for (int area = 0; area < 3; area++) {
			if (x >= areaX[area] && x < areaX[area] + areaWidth[area] && y >= areaY[area] && y < areaY[area] + areaHeight[area]) {
				return area;
			}
		}
		return -1;
	}
	// The line of the open menu at a window point, or -1. Line 0 is the lowest; a line is hit
	// across the box and from 13 pixels above its text's base to 3 below.
	static int lineAt(int x, int y) {
		x -= areaX[menuArea];
		y -= areaY[menuArea];
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			int lineY = (ActorTable.menuOptionCount - 1 - line) * 15 + menuY + 31;
			if (x > menuX && x < menuX + menuWidth && y > lineY - 13 && y < lineY + 3) {
				return line;
			}
		}
		return -1;
	}
	// Closes the menu; the side panel or the chat box it lay over is drawn again.
	static void closeMenu() {
		DisplayFlags.menuOpen = false;
		if (menuArea == 1) {
			u.dirtyFlag = true;
		}
		if (menuArea == 2) {
			Combat.redrawFlag = true;
		}
	}
	// Draws the open menu into the raster of its area: the box in the border colour, the black
	// head with the title, the black frame and the lines, the newest on top, the one under the
	// mouse in yellow.
	static void drawMenu(int guard) {
		int borderColour = 6116423;
		Canvas3.fillRect(menuX, menuY, menuWidth, menuHeight, borderColour);
		Canvas3.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
		Canvas3.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
		PlayerInterface.drawer.drawString(LoadingScreen.currentText, menuX + 3, menuY + 14, borderColour, false);
		int hovered = lineAt(IconSet.mouseX, Layout.mouseY);
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			int lineY = (ActorTable.menuOptionCount - 1 - line) * 15 + menuY + 31;
			PlayerInterface.drawer.drawString(ActorIndexTable.menuLabels[line], menuX + 3, lineY, line == hovered ? 16776960 : 16777215, true);
		}
	}
}
