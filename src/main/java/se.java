/**
 * Holds one static boolean and two static int fields, with no methods.
 */
final class se {
	static boolean Y;
	static int Z;
	static int ob;
}
