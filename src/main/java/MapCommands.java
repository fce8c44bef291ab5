final class MapCommands {
	static int clearMapCommand;
	static u effectAltPrefix1;
	static u effectPrefix1;
}
