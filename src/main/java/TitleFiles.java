/**
 * Holds the title image file name "title", built by TextFactory.create.
 */
final class TitleFiles {
	static u titleImage = TextFactory.create((byte) -60, "title");
}
