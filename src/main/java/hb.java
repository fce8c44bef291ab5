final class hb {
	static int[] gb;
	static int[] qb;
}
