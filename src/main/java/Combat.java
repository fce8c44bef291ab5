final class Combat {
	static Unk__ archive;
	static int baseY;
	static u captionText;
	static int code27First;
	static int codeMinus2First;
	static int counter;
	static DisplayFlags currentRequest;
	static u headingText;
	static Unk__[] hintIcons;
	static Unk__[] icons;
	static int[] intLocals;
	static u itemPrefix;
	static int[] menuParams1;
	static SoundMixer mixer;
	static int projectedY;
	static boolean redrawFlag;
	static boolean redrawNeeded;
	static boolean redrawSidebar;
	static boolean refresh;
	static boolean settingsDirty;
	static int spriteDrawY;
	static int[][] tileStamps;
	static u titleText;
	static u useText;

	static u concat(int arg0, u[] arg1) {
		return null;
	}
}
