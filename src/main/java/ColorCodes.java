class ColorCodes extends BaseBuffer {
	static int F;
	static int P;
	static int V;
	static u alternateInput;
	static ScreenBuffer canvas;
	static u caption;
	static u captionText;
	static u chatInput;
	static u current;
	static u defaultValue;
	static int dragInterface;
	static int dragType;
	static boolean dragged;
	static IndexedSprite edgeFlippedH;
	static u emptyResultText;
	static u emptyTarget;
	static u headingText;
	static u hintText;
	static u inputTarget;
	static u inputText;
	static u labelText;
	static u lastInput;
	ColorCodes next;
	static u noticeText;
	ColorCodes prev;
	static u primaryTitle;
	static u promptColor;
	static u promptText;
	static int[] rowInts;
	static int[] saturationSums = new int[104];
	static u secondaryTitle;
	static u titleText;
	static int trackColour;
	static u warningText;

	void dispatch(int guard) {
		if (prev == null) {
			return;
		}
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}
	static void sortEntries(int arg0, byte arg1, int arg2, SceneRenderer3[] arg3, int[] arg4, int[] arg5) {
	}
}
