final class TrigTable {
	static int[] cosine;
}
