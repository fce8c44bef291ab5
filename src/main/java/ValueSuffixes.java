/**
 * Holds a long suffix text, null until assigned.
 */
final class ValueSuffixes {
	static u longSuffix;
}
