/**
 * Holds shared static texts and values; wrapBytes ignores both its arguments and always returns
 * null.
 */
final class Constants extends ColorCodes {
	static u code18First = TextFactory.create((byte) -60, "Server reply code 18");
	static int crossSprite;
	static int currentPlane;

	static Object wrapBytes(byte guard, byte[] data) {
		return null;
	}
}
