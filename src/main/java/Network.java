final class Network {
	static int activeTab;
	static IndexedSprite backTop;
	static u captionText;
	static int chatInterfaceId;
	static int chatboxInterface;
	static boolean failed;
	static int[] fireBackBuffer;
	static Network handler;
	static u headingText;
	static int hintHeight;
	static int index;
	static Buffer loginBuffer = new Buffer(5000);
	static boolean loginFlag;
	static IndexedSprite mapBack;
	static int panelMode;
	static u prefix;
	static boolean resetPending;
	static int secondaryId;
	static u separator;
	static int status;
	static u targetPrefix;
	static u titleText;

	static void handleNameHash(long arg0, byte arg1) {
	}
	void reset(int first, int second) {
	}
}
