final class Colors {
	static int amount;
	static ObjectDef current;
	static int effectLevel;
	static int mode;
	static int packet233Count;
	static int[] rowStarts;
	static int selected;
	static u tabBottomName;
	static int trackId;
}
