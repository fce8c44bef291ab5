/**
 * Holds one shared sprite array, null until it is assigned.
 */
final class Assets {
	static Sprite[] overheadIcons;
}
