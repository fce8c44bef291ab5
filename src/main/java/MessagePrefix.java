final class MessagePrefix {
	static u text;
}
