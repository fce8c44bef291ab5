/**
 * Holds one shared int array, null until it is assigned.
 */
final class BlendCounts {
	static int[] counts;
}
