/**
 * Holds sets of indexed sprites, null until assigned.
 */
final class TitleIcons {
	static IndexedSprite[] spriteSets;
}
