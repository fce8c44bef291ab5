final class TextConstants {
	static u disableCommand;
}
