final class TextConstants {
	static int blank;
	static u blankName;
	static int dialogHeader;
	static int disableCommand;
	static int messageLine;
	static int statusLine;
}
