final class l {
	static int h;
	static int i;
	static int n;
	static boolean[] o_2 = new boolean[5];
}
