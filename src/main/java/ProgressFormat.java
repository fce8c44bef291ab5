/**
 * Holds a static IndexedSprite array, crossSprites, and a u built from "%".
 */
final class ProgressFormat {
	static IndexedSprite[] crossSprites;
	static u percentSuffix = TextFactory.create((byte) -60, "%");
}
