/**
 * Holds one shared text named empty, built by TextFactory.create.
 */
final class Strings {
	static u empty = TextFactory.create((byte) -60, "");
}
