final class ToolCommands {
	static u toolCommand;
}
