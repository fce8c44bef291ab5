final class Noise extends RuntimeException {
	static u captionText;
	Throwable cause;
	static u headingText;
	static u labelText;
	static int packet97Count;
	String prefix;
	static u promptText;
	// The slot of each of the seven body parts in the twelve appearance slots: head and jaw take
	// the slots that the chat-head key reads (8 and 11), slots 3 and 5 stay for held objects
	// (ModelCache's overlay), and the other parts fill the free ones in order.
	static int[] slotOrder = { 8, 11, 4, 6, 9, 7, 10 };
	static u titleText;

	Noise(Throwable cause, String prefix) {
		this.cause = cause;
		this.prefix = prefix;
	}
	static ObjectDef findHit(int arg0, int arg1, int arg2, ObjectDef arg3, ObjectDef arg4) {
		return null;
	}
}
