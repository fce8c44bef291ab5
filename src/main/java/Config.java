final class Config {
	static boolean assetMissing;
	static u backRightName = TextFactory.create((byte) -60, "backright");
	static LruCache cache = new LruCache(64);
	static u captionText;
	static u code13First = TextFactory.create((byte) -60, "Server reply code 13");
	static u code20First = TextFactory.create((byte) -60, "Server reply code 20");
	static u code25First = TextFactory.create((byte) -60, "Server reply code 25");
	static Prefix[] entries = new Prefix[256];
	static int friendCount;
	static u headingText;
	static u hintText;
	static u labelText;
	static u mapBottomName = TextFactory.create((byte) -60, "mapbottom");
	static int matchCount;
	static u noticeText;
	static u promptText;
	static int spellTargetFlags;
	static LruCache spriteCache = new LruCache(64);
	static int stateId;
	static u statusText;
	static u titleText;
	// The client variables scripts read and write (opcodes 42 and 43).
	static int[] varcs = new int[2000];
	static u warningText;

	// Decodes a sprite file into the decode globals that the sprite and font builders read: the
	// sprite count, the largest width and height, a palette (index 0 is transparent), then each
	// sprite's offsets, width, height and palette indices row by row. False until the file is here.
	static boolean loadGroup(byte guard, CacheArchive archive, int group, int file) {
		byte[] data = archive.getFileData(0, file, group);
		if (data == null) {
			return false;
		}
		Buffer buffer = new Buffer(data);
		SettingDefinition.spriteCount = buffer.readUnsignedShort((byte) 24);
		GameLoader2.spriteMaxWidth = buffer.readUnsignedShort((byte) 24);
		Friends.spriteMaxHeight = buffer.readUnsignedShort((byte) 24);
		EntityRenderer.palette = new int[buffer.readUnsignedByte(0) + 1];
		for (int i = 1; i < EntityRenderer.palette.length; i++) {
			EntityRenderer.palette[i] = buffer.read24BitInt(true);
		}
		Buffer.spriteOffsetsX = new int[SettingDefinition.spriteCount];
		SpriteMetrics.spriteOffsetsY = new int[SettingDefinition.spriteCount];
		client.spriteWidths = new int[SettingDefinition.spriteCount];
		ClientUtil.spriteHeights = new int[SettingDefinition.spriteCount];
		IndexedSprite.spritePixels = new byte[SettingDefinition.spriteCount][];
		for (int i = 0; i < SettingDefinition.spriteCount; i++) {
			Buffer.spriteOffsetsX[i] = buffer.readShort((byte) -99);
			SpriteMetrics.spriteOffsetsY[i] = buffer.readShort((byte) -99);
			client.spriteWidths[i] = buffer.readUnsignedShort((byte) 24);
			ClientUtil.spriteHeights[i] = buffer.readUnsignedShort((byte) 24);
			IndexedSprite.spritePixels[i] = new byte[client.spriteWidths[i] * ClientUtil.spriteHeights[i]];
			buffer.readBytesInto(IndexedSprite.spritePixels[i].length, 0, IndexedSprite.spritePixels[i], false);
		}
		return true;
	}
	static void reset(int guard) {
	}
}
