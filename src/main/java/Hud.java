/**
 * Holds the reply texts for codes 4, 8 and 10; the texts for 8 and 10 read "Login refused by the
 * server".
 */
final class Hud {
	static u code10Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code4First = TextFactory.create((byte) -60, "Server reply code 4");
	static u code8Third = TextFactory.create((byte) -60, "Login refused by the server");
}
