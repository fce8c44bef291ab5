final class Constants extends ColorCodes {
	static int code18First;
	static int crossSprite;
	static int currentPlane;
	static int gameGraphics;
	static int level;
	static int plane;

	static Object wrapBytes(byte arg0, byte[] arg1) {
		return null;
	}
}
