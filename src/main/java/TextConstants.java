final class TextConstants {
	static u blank;
	static u blankName;
	static int dialogHeader;
	static int disableCommand;
	static u messageLine;
	static u statusLine;
}
