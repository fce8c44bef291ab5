final class Keyboard {
	static u styleAltPrefix6;
	static u stylePrefix6;

	static boolean pollKey(int arg0) {
		return false;
	}
}
