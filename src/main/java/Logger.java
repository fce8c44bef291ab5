final class Logger {
	static u captionText;
	// The body colours of the five appearance parts: entry 0 is the model's own colour that the
	// others replace (16-bit HSL). No colour table is known: part 0 has its own colour (blue) and
	// three plain others (red, yellow, green) for the design screen to choose; the other parts
	// have only their own colour.
	static short[][] colourSets = { { (short) (42 << 10 | 6 << 7 | 70), 6 << 7 | 60, 10 << 10 | 6 << 7 | 80, 21 << 10 | 6 << 7 | 60 }, { 0 }, { 0 }, { 0 }, { 0 } };
	static int definitionCount;
	static int logCount;
	static boolean stereo;
	// The chat history, newest first: 100 lines, with their types (AngleIndex.messageTypes) and
	// names (ModelCache.messageNames).
	static u[] messages = new u[100];
	static int packet209Count;
	static int packet231Count;
	static u titleText;
}
