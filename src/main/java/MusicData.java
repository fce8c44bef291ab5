/**
 * Holds an archive reference and the shared "Loaded textures" text.
 */
final class MusicData {
	static Prefix archive14;
	static u texturesReadyText = TextFactory.create((byte) -60, "Loaded textures");
}
