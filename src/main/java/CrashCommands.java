final class CrashCommands {
	static u crashCommand;
}
