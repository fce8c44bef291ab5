final class TitleAudio {
	// The song in the file named file of the group named group of archive, as the next song: at
	// volume, once the one playing has faded by fade a cycle.
	static void start(boolean loop, int guard, u file, CacheArchive archive, u group, int volume, int fade) {
		int groupId = archive.getGroupId((byte) 13, group);
		int fileId = archive.getFileIndex(groupId, (byte) 37, file);
		ObjectDefinition.fadeToSong(loop, archive, (byte) 105, groupId, fileId, volume, fade);
	}
}
