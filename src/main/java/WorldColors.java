final class WorldColors {
	static int[] charOrder;
}
