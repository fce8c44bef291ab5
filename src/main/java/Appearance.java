final class Appearance {
	static int[] buffers;
	static int option29Count;
	static int option44Count;
}
