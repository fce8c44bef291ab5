final class ProgressFormat {
	static u crossSprites;
	static u percentSuffix;
}
