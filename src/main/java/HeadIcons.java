/**
 * Holds one shared Sprite array of icons, which is null until assigned.
 */
final class HeadIcons {
	static Sprite[] icons;
}
