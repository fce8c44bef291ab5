final class EntityIndexList {
	static int[] indices;
}
