final class NpcIndices {
	static int[] indices;
}
