/**
 * Holds the text "Server reply code 10" as one shared static u value.
 */
final class DoublyLinkedNode {
	static u code10First = TextFactory.create((byte) -60, "Server reply code 10");
}
