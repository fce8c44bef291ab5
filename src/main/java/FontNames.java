final class FontNames {
	static u largeFontName;
}
