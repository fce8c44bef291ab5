final class PlayerIndexList {
	static int[] indices;
}
