/**
 * Gathers shared statics: a ChannelTable built with 4096, 25 stat values, texts and flags. Each
 * instance also carries an archive, an expected CRC and a trailer size.
 */
final class DisplayFlags extends ColorCodes {
	Prefix archive;
	static u captionText;
	static int dragTicks;
	static boolean menuOpen;
	static boolean enabled;
	int expectedCrc;
	static u headingText;
	static ChannelTable pendingTable = new ChannelTable(4096);
	static int maxSize;
	static int minPlane;
	static boolean needsRedraw;
	static int pingCycles;
	static int port;
	static boolean showOverlay;
	static int[] statValues = new int[25];
	static int destinationY;
	static Sprite titleBackground;
	static u titleText;
	// The character design screen's appearance (the design buttons of ActionGuard.allow).
	static ModelCache designAppearance = new ModelCache();
	int trailerSize;
}
