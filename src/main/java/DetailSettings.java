/**
 * Holds one static lowDetail switch, which is false until some code sets it.
 */
final class DetailSettings {
	static boolean lowDetail;
}
