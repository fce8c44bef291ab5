/**
 * Four static int fields with no initializers, so each begins at zero.
 */
final class bf {
	static int I;
	static int a;
	static int c;
	static int d;
}
