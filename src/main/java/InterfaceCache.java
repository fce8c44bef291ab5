final class InterfaceCache {
	static Unk__ cache;
}
