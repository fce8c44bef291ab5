final class Logger {
	static u captionText;
	// The body colours of the five appearance parts: entry 0 is the model's own colour that the
	// others replace. No colour table is known, so each part has only its own colour.
	static short[][] colourSets = new short[5][1];
	static int definitionCount;
	static int logCount;
	static boolean lowDetail;
	// The chat history, newest first: 100 lines, with their types (AngleIndex.messageTypes) and
	// names (ModelCache.menuOptions).
	static u[] messages = new u[100];
	static int packet209Count;
	static int packet231Count;
	static u titleText;
}
