/**
 * Loads sprites from a cache archive by group name and file name. The group id and file index are
 * looked up by name, Config.loadGroup decodes that file into shared static arrays, and the sprites
 * are then built from those arrays. decodedSprites depends on a successful loadGroup just before
 * it, because it reads what that call left behind and clears it afterwards.
 */
final class SpriteLoader {
	static u spriteProgressText = TextFactory.create((byte) -60, "Loading sprites - ");

	// NPCs: GameScreen.loadNpcDefinition reads group 9 through ObjectDefinition.npcArchive, and their
	// models come through ActorMover.modelArchive.
	static void initModels(CacheArchive models, boolean guard, CacheArchive config) {
		ObjectDefinition.npcArchive = config;
		ActorMover.modelArchive = models;
	}
	/**
	 * Returns null when Config.loadGroup returns false. Otherwise it returns the indexed sprites
	 * of the named file in the named group.
	 */
	static IndexedSprite[] loadSpriteGroup(u name, int guard, CacheArchive archive, u parent) {
		int group = archive.getGroupId((byte) 13, name);
		int file = archive.getFileIndex(group, (byte) 37, parent);
		if (!Config.loadGroup((byte) -47, archive, group, file)) {
			return null;
		}
		return decodedSprites();
	}
	// Builds the indexed sprites of the group Config.loadGroup last decoded, then clears its globals.
	static IndexedSprite[] decodedSprites() {
		// Builds one sprite per decoded frame. Every sprite gets the group's maximum width and
		// height and shares one palette array, while its offsets, size and pixels come from its
		// own index.
		IndexedSprite[] sprites = new IndexedSprite[SettingDefinition.spriteCount];
		for (int i = 0; i < SettingDefinition.spriteCount; i++) {
			IndexedSprite sprite = sprites[i] = new IndexedSprite();
			sprite.originalWidth = GameLoader2.spriteMaxWidth;
			sprite.originalHeight = Friends.spriteMaxHeight;
			sprite.offsetX = Buffer.spriteOffsetsX[i];
			sprite.offsetY = SpriteMetrics.spriteOffsetsY[i];
			sprite.width = client.spriteWidths[i];
			sprite.height = ClientUtil.spriteHeights[i];
			sprite.pixels = IndexedSprite.spritePixels[i];
			sprite.palette = EntityRenderer.palette;
		}
		// This call has to come after the loop, because the loop still reads the decoded arrays.
		CacheArchive.clearSharedStatics(109);
		return sprites;
	}
	static Sprite[] loadSprites(u name, u parent, int guard, CacheArchive archive) {
		int group = archive.getGroupId((byte) 13, name);
		int file = archive.getFileIndex(group, (byte) 37, parent);
		if (!Config.loadGroup((byte) -47, archive, group, file)) {
			return null;
		}
		// Uses the same lookup as loadSpriteGroup, but ObjectDefinition2.loadSpriteFrames turns
		// the decoded frames into Sprite objects.
		return ObjectDefinition2.loadSpriteFrames(32);
	}
}
