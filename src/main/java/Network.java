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
	static boolean resetPending;
	static int secondaryId;
	// The colour tag before a player's name in a menu entry; the options that act on the name
	// (ActionHandler) take it from 5 characters after the tag.
	static u separator = TextFactory.create((byte) -60, "@whi@");
	static u titleText;
}
