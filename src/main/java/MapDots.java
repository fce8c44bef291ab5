/**
 * Holds a shared array of dot sprites, null until assigned.
 */
final class MapDots {
	static Sprite[] sprites;
}
