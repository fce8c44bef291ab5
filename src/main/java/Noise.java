final class Noise extends RuntimeException {
	static u captionText;
	Throwable cause;
	static u headingText;
	static u labelText;
	static int packet97Count;
	String prefix;
	static u promptText;
	static int[] slotOrder;
	static u titleText;

	Noise(Throwable cause, String prefix) {
		this.cause = cause;
		this.prefix = prefix;
	}
	static ObjectDef findHit(int arg0, int arg1, int arg2, ObjectDef arg3, ObjectDef arg4) {
		return null;
	}
}
