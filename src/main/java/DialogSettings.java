/**
 * Holds one shared static dialogType value, which is 0 until something sets it.
 */
final class DialogSettings {
	static int dialogType;
}
