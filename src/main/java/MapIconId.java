/**
 * Pairs an Object result with an int status, null and 0 by default.
 */
final class MapIconId {
	Object result;
	int status;
}
