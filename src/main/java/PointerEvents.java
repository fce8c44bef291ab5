/**
 * Keeps the static int pointerX as shared state, with no logic here.
 */
final class PointerEvents {
	static int pointerX;
}
