final class IdentityKits {
	// How many of the title screen's files (GameLoader.initGame reads them) are present: the
	// title image in the second archive and the logo, title box, title button, runes and mute
	// sprites in the first. Asking for a missing one requests its group.
	static int countLoaded(boolean guard, CacheArchive sprites, CacheArchive title) {
		int count = 0;
		if (title.isFileLoadedByName(78, BufferedFile.emptyText, TitleFiles.titleImage)) {
			count++;
		}
		if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, Actor.logoName)) {
			count++;
		}
		if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, Background.titleBoxName)) {
			count++;
		}
		if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, u.titleButtonText)) {
			count++;
		}
		if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, ObjectDefinition2.runesText)) {
			count++;
		}
		if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, TileScene.titleMuteLabel)) {
			count++;
		}
		return count;
	}
}
