/**
 * Holds underlay ids as a three-level byte array, unset here.
 */
final class Underlays {
	static byte[][][] underlayIds;
}
