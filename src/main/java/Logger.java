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
}
