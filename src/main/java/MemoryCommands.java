final class MemoryCommands {
	static int gcCommand;
}
