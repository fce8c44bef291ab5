/**
 * Holds the button of the latest mouse press: 2 for right or meta, otherwise 1.
 */
final class InputBuffer {
	static int pressButton;
}
