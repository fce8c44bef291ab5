/**
 * A single shared static int named state, which is zero until something assigns it.
 */
final class InputState {
	static int state;
}
