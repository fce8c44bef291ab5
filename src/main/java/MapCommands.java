/**
 * Holds three texts from TextFactory.create: a command string and two effect prefixes.
 */
final class MapCommands {
	static u clearMapCommand = TextFactory.create((byte) -60, "::noclip");
	static u effectAltPrefix1 = TextFactory.create((byte) -60, "welle:");
	static u effectPrefix1 = TextFactory.create((byte) -60, "wave:");
}
