final class CharTests {
	static boolean isAlphanumeric(Unk__ arg0, int arg1) {
		return false;
	}
}
