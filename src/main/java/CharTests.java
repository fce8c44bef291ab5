/**
 * Tests whether ch is an ASCII digit, A to Z or a to z.
 */
final class CharTests {
	static boolean isAlphanumeric(int ch, int check) {
		return ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122;
	}
}
