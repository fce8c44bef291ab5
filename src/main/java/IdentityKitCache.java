final class IdentityKitCache {
	static void reset(int arg0) {
	}
}
