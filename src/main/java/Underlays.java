final class Underlays {
	static Unk__ cache;
	static int[][][] underlayIds;

	static void bitOr(Unk__ arg0, int arg1) {
	}
}
