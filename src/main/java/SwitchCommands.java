final class SwitchCommands {
	static int enableCommand;
}
