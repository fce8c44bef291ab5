final class Noise extends RuntimeException {
	static u captionText;
	static u headingText;
	static u labelText;
	static int packet97Count;
	u prefix;
	static u promptText;
	static int[] slotOrder;
	static u titleText;

	static ObjectDef findHit(int arg0, int arg1, int arg2, ObjectDef arg3, ObjectDef arg4) {
		return null;
	}
}
