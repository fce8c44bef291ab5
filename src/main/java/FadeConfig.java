/**
 * Holds one static duration value, which is 0 until some code sets it.
 */
final class FadeConfig {
	static int duration;
}
