final class IconNames {
	static u titleIcons;
}
