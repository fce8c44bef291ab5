final class Friends {
	static u captionText;
	static u code16Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code3First = TextFactory.create((byte) -60, "Invalid username or password");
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
