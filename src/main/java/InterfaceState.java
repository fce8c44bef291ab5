/**
 * Its one method, apply, ignores its guard argument and returns at once.
 */
final class InterfaceState {
	static void apply(int guard) {
	}
}
