final class Friends {
	static u captionText;
	static int code16Third;
	static int code3First;
	static u emptySuffix;
	static u headingText;
	static u labelText;
	static long[] nameHashes;
	static int packet238Count;
	static int pendingSlot;
	static int screenId;
	static int spriteMaxHeight;
	static u titleText;

	static void trackObject(int arg0, boolean arg1, int arg2, int arg3, int arg4, ObjectDefinition2 arg5) {
	}
}
