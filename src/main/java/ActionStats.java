/**
 * Holds a single static int counter, option26Count, and no methods.
 */
final class ActionStats {
	static int option26Count;
}
