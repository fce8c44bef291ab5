final class MessageTypes {
	static int[] types;
}
