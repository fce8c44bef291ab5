/**
 * Holds the chat command text "::errortest" as one shared static u value.
 */
final class CrashCommands {
	static u crashCommand = TextFactory.create((byte) -60, "::errortest");
}
