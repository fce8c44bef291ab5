/**
 * Holds the character of the last key taken off the Keyboard queue.
 */
final class KeyInput {
	static int keyChar;
}
