final class Canvas2Label {
	static int activeMenu;
	static u label;
}
