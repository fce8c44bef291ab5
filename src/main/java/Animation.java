final class Animation {
	static u alreadyListedText;
	static u captionText;
	static u headingText;
	static u higherTierTag;
	static u labelText;
	static u mapLeftName;
	static byte[][][] overlayRotations;
	static int scrollX;
	static u separatorLabel;
	static int timer;
	static u titleText;
	static int[] updateIndices;

	static Graphics2 getScript(int arg0, byte arg1) {
		return null;
	}
}
