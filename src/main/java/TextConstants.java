final class TextConstants {
	static u disableCommand;
	static u messageLine;
	static u statusLine;
}
