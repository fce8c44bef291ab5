/**
 * Keeps one static int, continueChild, zero until some code assigns it.
 */
final class PendingTarget {
	static int continueChild;
}
