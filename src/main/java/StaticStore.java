final class StaticStore {
	static Unk__ cachedValue;
}
