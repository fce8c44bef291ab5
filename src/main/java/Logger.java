final class Logger {
	static u captionText;
	static short[][] colourSets;
	static int definitionCount;
	static int logCount;
	static boolean lowDetail;
	static u[] messages;
	static int packet209Count;
	static int packet231Count;
	static u titleText;

	static void apply(int arg0, int arg1) {
	}
	static void log(int arg0, int arg1) {
	}
}
