final class DoublyLinkedNode {
	static int code10First;
}
