final class PathTables {
	static int[][] directions = new int[104][104];
	static int[] sourceIds;

	static u thousands = TextFactory.create((byte) -60, "K");
	static u millions = TextFactory.create((byte) -60, "M");

	// An amount as an item's picture shows it: the number below 100000, thousands (K) below ten
	// million, millions (M) above.
	static u formatAmount(int amount, int guard) {
		if (amount < 100000) {
			return FontLookup.formatNumber(-1, amount);
		}
		if (amount < 10000000) {
			return TextUtil.join(2, new u[] { FontLookup.formatNumber(-1, amount / 1000), thousands });
		}
		return TextUtil.join(2, new u[] { FontLookup.formatNumber(-1, amount / 1000000), millions });
	}
}
