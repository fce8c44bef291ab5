class ColorCodes extends BaseBuffer {
	static int F;
	static int P;
	static int V;
	static u alternateInput;
	static Unk__ canvas;
	static u caption;
	static u captionText;
	static u chatInput;
	static int current;
	static int defaultValue;
	static int dragInterface;
	static int dragType;
	static boolean dragged;
	static Unk__ edgeFlippedH;
	static u emptyResultText;
	static u emptyTarget;
	static u emptyText;
	static u headingText;
	static u hintText;
	static int inputTarget;
	static u inputText;
	static u labelText;
	static u lastInput;
	static int messageColor;
	ColorCodes next;
	static u noticeText;
	ColorCodes prev;
	static u primaryTitle;
	static int promptColor;
	static u promptText;
	static int[] rowInts;
	static int[] saturationSums = new int[104];
	static Unk__ screenBuffer;
	static u secondaryTitle;
	static u titleText;
	static int trackColour;
	static u warningText;

	void dispatch(int arg0) {
	}
	static void sortEntries(int arg0, byte arg1, int arg2, SceneRenderer3[] arg3, Unk__ arg4, Unk__ arg5) {
	}
}
