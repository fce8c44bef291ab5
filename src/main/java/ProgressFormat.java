final class ProgressFormat {
	static IndexedSprite[] crossSprites;
	static u percentSuffix;
}
