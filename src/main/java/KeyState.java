/**
 * Holds the key code of the last key taken off the Keyboard queue.
 */
final class KeyState {
	static int keyCode;
}
