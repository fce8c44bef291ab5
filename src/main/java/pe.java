/**
 * Holds eleven static ints and largeValueLabel, which stays null until assigned.
 */
final class pe {
	static u largeValueLabel;
	static int db;
	static int eb;
	static int fb;
	static int ib_2;
	static int jb;
	static int kb;
	static int mb;
	static int pb_2;
	static int qb;
	static int rb;
	static int vb;
}
