/**
 * Holds three login reply texts from TextFactory.create; the two third lines share the same
 * wording.
 */
final class MessageTable {
	static u code18Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code7First = TextFactory.create((byte) -60, "Server reply code 7");
	static u code7Third = TextFactory.create((byte) -60, "Login refused by the server");
}
