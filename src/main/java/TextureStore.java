/**
 * Holds a Prefix named archive9 and the text "Loaded archive indexes".
 */
final class TextureStore {
	static Prefix archive9;
	static u archivesReadyText = TextFactory.create((byte) -60, "Loaded archive indexes");
}
