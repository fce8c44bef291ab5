/**
 * Keeps the text "Opened the archives" as a u value, made once.
 */
final class WorldList {
	static u archivesOpenedText = TextFactory.create((byte) -60, "Opened the archives");
}
