final class TextureStore {
	static Prefix archive9;
	static u archivesReadyText;
}
