final class PlayerIndices {
	static int[] indices;
}
