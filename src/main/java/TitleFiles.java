final class TitleFiles {
	static u titleImage;
}
