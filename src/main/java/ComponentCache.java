final class ComponentCache {
	static ObjectDef getCachedEntry(int arg0, Unk__ arg1) {
		return null;
	}
	static ObjectDef getCachedEntry(int arg0, int arg1) {
		return null;
	}
}
