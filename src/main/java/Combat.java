/**
 * Holds shared state: the first parameter of each of up to 500 menu entries (written by
 * ChatMessages.addOption), a 104 by 104 tile stamp grid, a redraw flag set by readChatModes, and
 * login error texts.
 */
final class Combat {
	static int projectedY;
	static u captionText;
	static u code27First = TextFactory.create((byte) -60, "Login refused by the server (code 27)");
	static u codeMinus2First = TextFactory.create((byte) -60, "Error connecting to server");
	static int counter;
	static DisplayFlags currentRequest;
	static u headingText;
	static Sprite[] icons;
	static int[] intLocals;
	static u itemPrefix = TextFactory.create((byte) -60, "@lre@");
	static int[] menuParams1 = new int[500];
	static SoundMixer mixer;
	static boolean redrawFlag;
	static int[][] tileStamps = new int[104][104];
	static u titleText;
}
