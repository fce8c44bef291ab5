// A client script (Animation.getScript), run by SampleResampler.runScript; the statics are others'.
final class Graphics2 extends ColorCodes {
	static u captionText;
	static int displayMode;
	static u headingText;
	static int hoveredInterface;
	int intArgCount;
	int intLocalCount;
	int[] intOperands;
	static u labelText;
	static int menuMode;
	int[] opcodes;
	static AngleIndex outBuffer = new AngleIndex(5000);
	int scriptId;
	int stringArgCount;
	int stringLocalCount;
	u[] stringOperands;
	static u titleText;
}
