final class MenuState {
	static u defaultText;
}
