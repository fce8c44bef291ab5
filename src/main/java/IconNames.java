final class IconNames {
	static int titleIcons;
}
