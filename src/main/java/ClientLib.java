/**
 * Holds five shared int arrays of 5000 entries each, all zero at start.
 */
final class ClientLib {
	static int[][] scriptArrays = new int[5][5000];
}
