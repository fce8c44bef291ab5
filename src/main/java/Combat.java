final class Combat {
	static int baseY;
	static u captionText;
	static int code27First;
	static int codeMinus2First;
	static int counter;
	static DisplayFlags currentRequest;
	static u headingText;
	static Sprite[] hintIcons;
	static Sprite[] icons;
	static int[] intLocals;
	static u itemPrefix;
	static int[] menuParams1;
	static SoundMixer mixer;
	static boolean redrawFlag;
	static boolean redrawNeeded;
	static boolean redrawSidebar;
	static boolean refresh;
	static boolean settingsDirty;
	static int[][] tileStamps;
	static u titleText;
	static u useText;
}
