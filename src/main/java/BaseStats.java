final class BaseStats {
	static int[] levels;
}
