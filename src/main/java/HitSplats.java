/**
 * Holds one shared Sprite array, which is null until some code assigns it.
 */
final class HitSplats {
	static Sprite[] sprites;
}
