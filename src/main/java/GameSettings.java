/**
 * Holds the text "Login refused by the server" as one shared static value.
 */
final class GameSettings {
	static u code24Third = TextFactory.create((byte) -60, "Login refused by the server");
}
