final class HeadIcons {
	static Unk__[] icons;
}
