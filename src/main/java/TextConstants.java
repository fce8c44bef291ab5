final class TextConstants {
	static int blank;
	static u blankName;
	static long dialogHeader;
	static int disableCommand;
	static int messageLine;
	static int statusLine;
}
