/**
 * Holds two static ints and a NodeDeque reference, null until assigned.
 */
final class s {
	static int a;
	static int c;
	static NodeDeque d;
}
