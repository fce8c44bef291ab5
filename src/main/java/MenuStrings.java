final class MenuStrings {
	static u defaultOption;
}
