final class BitMath {
	static void or(Unk__ arg0, int arg1) {
	}
}
