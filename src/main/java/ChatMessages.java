final class ChatMessages {
	static int cameraSendDelay;
	static u captionText;
	static boolean dirty;
	static u headingText;
	static int idleLogouts;
	static IdleTimer idleTimer;
	static int messageCount;
	static Canvas musicOutput;
	static int sideInterface;
	static u titleText;

	static void addOption(int arg0, byte arg1, int arg2, u arg3, u arg4, int arg5, int arg6) {
	}
	void decode(int arg0, Buffer arg1, int arg2) {
	}
	void finish(int arg0) {
	}
	static void loadFromConfig(Prefix arg0, int arg1) {
	}
	static void setupDefinitions(Unk__ arg0, Prefix arg1, Prefix arg2, Unk__ arg3, boolean arg4) {
	}
}
