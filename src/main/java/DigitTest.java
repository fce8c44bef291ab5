final class DigitTest {
	static void isDigit(Unk__ arg0, byte arg1) {
	}
}
