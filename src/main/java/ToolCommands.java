final class ToolCommands {
	static int toolCommand;
}
