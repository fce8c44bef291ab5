final class ChatMessages extends ColorCodes {
	static int cameraSendDelay;
	static u captionText;
	static boolean dirty;
	static u headingText;
	static int idleLogouts;
	static int messageCount;
	static SceneView musicOutput;
	static int sideInterface;
	static u titleText;

	static void addOption(int arg0, byte arg1, int arg2, u arg3, u arg4, int arg5, int arg6) {
	}
	static void loadFromConfig(CacheArchive arg0, int arg1) {
	}
	// Items: Projectile.getItemSprite writes stack sizes on item sprites with
	// ObjectDefinition.cacheHolder. The item loader (ChunkTableCache.get) reads nothing yet.
	static void setupDefinitions(int arg0, CacheArchive models, CacheArchive config, Canvas2 font, boolean arg4) {
		ObjectDefinition.cacheHolder = font;
		ActorMover.currentHandler = models;
	}
}
