/**
 * Holds one shared array of IndexedSprite entries; the class has no logic.
 */
final class SceneSprites {
	static IndexedSprite[] entries;
}
