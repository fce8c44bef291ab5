final class SpriteLoader {
	static u spriteProgressText;

	static void initModels(CacheArchive arg0, boolean arg1, CacheArchive arg2) {
	}
	static void loadSpriteGroup(Unk__ arg0, int arg1, Prefix arg2, Unk__ arg3) {
	}
	static int loadSprites(u arg0, u arg1, int arg2, Prefix arg3) {
		return 0;
	}
}
