final class CrashCommands {
	static int crashCommand;
}
