/**
 * Sets the bits of mask in value with a bitwise OR.
 */
final class BitMath {
	static int or(int value, int mask) {
		return value | mask;
	}
}
