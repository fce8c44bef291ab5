final class ReferenceStore {
	static Unk__ cachedReference;
}
