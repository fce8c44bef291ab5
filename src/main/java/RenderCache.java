/**
 * Declares a static, argument-free clear method whose body is empty.
 */
final class RenderCache {
	static void clear() {
	}
}
