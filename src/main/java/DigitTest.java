/**
 * isDigit tests whether a character code lies in ASCII '0' to '9'; check is ignored.
 */
final class DigitTest {
	static boolean isDigit(int ch, byte check) {
		return ch >= 48 && ch <= 57;
	}
}
