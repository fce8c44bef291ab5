final class ComponentFinder {
	static int[] ranks;

	static ObjectDef find(int arg0, byte arg1, int arg2) {
		return null;
	}
}
