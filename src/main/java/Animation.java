final class Animation {
	static u alreadyListedText;
	static u captionText;
	static u headingText;
	static u higherTierTag;
	static u labelText;
	static u mapLeftName = TextFactory.create((byte) -60, "mapleft");
	static byte[][][] overlayRotations;
	static int scrollX;
	static u separatorLabel;
	static int timer;
	static u titleText;
	static int[] updateIndices = new int[2048];

	static Graphics2 getScript(int arg0, byte arg1) {
		return null;
	}
}
