final class Appearance {
	static Buffer[] buffers;
	static int option29Count;
	static int option44Count;
}
