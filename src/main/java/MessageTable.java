final class MessageTable {
	static int code18Third;
	static int code19Second;
	static int code7First;
	static int code7Third;
}
