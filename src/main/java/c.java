/**
 * Four static int fields, left at Java's default of zero here.
 */
final class c {
	static int C;
	static int F;
	static int G;
	static int w;
}
