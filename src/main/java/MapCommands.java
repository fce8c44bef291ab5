final class MapCommands {
	static u clearMapCommand;
	static u effectAltPrefix1;
	static u effectPrefix1;
}
