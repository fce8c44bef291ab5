final class TextConstants {
	static u blank;
	static u blankName;
	static u disableCommand;
	static u messageLine;
	static u statusLine;
}
