/**
 * Holds one shared static int, offset; the class has no logic.
 */
final class SearchScroll {
	static int offset;
}
