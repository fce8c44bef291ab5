final class AnimationCache {
	static void reset(int arg0) {
	}
}
