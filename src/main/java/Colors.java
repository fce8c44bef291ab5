final class Colors {
	static int amount;
	static ObjectDef current;
	static int effectLevel;
	static int packet233Count;
	static int[] rowStarts;
	static int selected;
	static u tabBottomName = TextFactory.create((byte) -60, "tabbottom");
	// The area's song (MusicPlayer.play), -1 for none.
	static int trackId = -1;
}
