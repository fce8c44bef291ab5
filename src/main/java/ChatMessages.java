final class ChatMessages extends ColorCodes {
	static int cameraSendDelay;
	static u captionText;
	static boolean dirty;
	static u headingText;
	static int idleLogouts;
	static IdleTimer idleTimer;
	static int messageCount;
	static SceneView musicOutput;
	static int sideInterface;
	static u titleText;

	static void addOption(int arg0, byte arg1, int arg2, u arg3, u arg4, int arg5, int arg6) {
	}
	static void loadFromConfig(CacheArchive arg0, int arg1) {
	}
	static void setupDefinitions(int arg0, CacheArchive arg1, CacheArchive arg2, Canvas2 arg3, boolean arg4) {
	}
}
