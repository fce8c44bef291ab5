final class Underlays {
	static byte[][][] underlayIds;

	static void bitOr(Unk__ arg0, int arg1) {
	}
}
