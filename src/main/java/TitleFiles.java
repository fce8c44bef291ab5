final class TitleFiles {
	static int titleImage;
}
