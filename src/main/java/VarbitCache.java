final class VarbitCache {
	static void reset(byte arg0) {
	}
}
