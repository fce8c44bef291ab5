/**
 * Finds a font's group by name and its file by parent name, and returns null while
 * Config.loadGroup fails; once it succeeds, SceneRenderer3 builds the font.
 */
final class FontLoader {
	static void loadConfig(int guard, CacheArchive archive) {
	}
	static Canvas2 loadFont(int guard, CacheArchive archive, u parent, u name) {
		int group = archive.getGroupId((byte) 13, name);
		int file = archive.getFileIndex(group, (byte) 37, parent);
		if (!Config.loadGroup((byte) -47, archive, group, file)) {
			return null;
		}
		return SceneRenderer3.createFont((byte) -26);
	}
}
