/**
 * Holds one shared static sprite, the compass, for other classes to read.
 */
final class MinimapSprites {
	static Sprite compassSprite;
}
