final class Options {
	static int altPrefixMode;
	static Unk__ cornerIcon;
	static boolean reverseOrder;
}
