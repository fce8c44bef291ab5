final class Tables {
	static int[] directions;
	static u fallbackText;
}
