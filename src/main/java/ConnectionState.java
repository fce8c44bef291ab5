/**
 * Holds one shared static stage value, which is 0 until some code sets it.
 */
final class ConnectionState {
	static int stage;
}
