final class PlayerUpdate {
	static int[] updated;
	static u useText;
}
