/**
 * Holds one shared Network reference as a static field, null until some code assigns it.
 */
final class Connection {
	static Network network;
}
