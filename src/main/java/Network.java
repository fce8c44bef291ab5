final class Network {
	static int activeTab;
	static IndexedSprite backTop;
	static u captionText;
	static int chatboxInterface = -1;
	static boolean failed;
	static int[] fireBackBuffer;
	static u headingText;
	static int hintHeight;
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
}
