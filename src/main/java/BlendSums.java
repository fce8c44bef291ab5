/**
 * Holds one shared int array, null until it is assigned.
 */
final class BlendSums {
	static int[] lightnessSums;
}
