final class Underlays {
	static Unk__ cache;
	static byte[][][] underlayIds;

	static void bitOr(Unk__ arg0, int arg1) {
	}
}
