final class MenuState {
	static u defaultText;
	static int selected;
}
