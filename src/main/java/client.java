final class client {
	static int Bb;
	static int ab_2;
	static int cameraX;
	static u captionText;
	static int eb_2;
	static int[] fadePalette;
	static boolean flowFlag;
	static int gb;
	static int[] greenPalette;
	static int hb_2;
	static u headingText;
	static boolean interactive;
	static int jb;
	static int kb;
	static long[] keyTimes;
	static u labelText;
	static int lightnessOffset;
	static int nb;
	static int packet24Count;
	static int pb_2;
	static int rb_2;
	static int removedCount;
	static int sb_2;
	static boolean scrollbarDragging;
	static int[] spriteWidths;
	static byte[][][] tileFlags;
	static u titleText;
	static int wb;
	static int yb;
	static int zb;

	static boolean isWidgetActive(byte arg0, int arg1, int arg2) {
		return false;
	}
	static void loadConfigData(CacheArchive arg0, int arg1) {
	}
}
