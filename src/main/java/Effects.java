/**
 * Holds the text "Login refused by the server" as one shared static value.
 */
final class Effects {
	static u code17Third = TextFactory.create((byte) -60, "Login refused by the server");
}
