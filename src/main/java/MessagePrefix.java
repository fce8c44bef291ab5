/**
 * Holds one message prefix text made by TextFactory.create.
 */
final class MessagePrefix {
	static u text = TextFactory.create((byte) -60, "To");
}
