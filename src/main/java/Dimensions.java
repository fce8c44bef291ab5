/**
 * Holds one shared static SoundEffect array, which is null until some code assigns it.
 */
final class Dimensions {
	static SoundEffect[] dims;
}
