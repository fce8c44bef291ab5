/**
 * Holds one per-instance integer, usage, with no behaviour of its own.
 */
final class NodeRef {
	int usage;
}
