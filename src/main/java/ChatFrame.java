/**
 * Holds one shared screen buffer, chatTopBuffer, which is null until set.
 */
final class ChatFrame {
	static ScreenBuffer chatTopBuffer;
}
