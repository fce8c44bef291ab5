final class ClientLib {
	static int[][] scriptArrays;
}
