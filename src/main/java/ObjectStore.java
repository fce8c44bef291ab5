final class ObjectStore {
	static Unk__ cachedObject;
}
