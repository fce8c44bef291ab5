final class TextConstants {
	static int blank;
	static u blankName;
	static u disableCommand;
	static int messageLine;
	static int statusLine;
}
