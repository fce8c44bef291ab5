final class ActorTable {
	static CacheArchive archive;
	static u captionText;
	static int[] cornerDirections;
	static int count;
	static InputHandler inputHandler;
	static Object lock;
	static int menuEntryCount;
	static int menuOptionCount;
	static u[] names;
	static int objectOptionCount;
	static Player2[] players;
	static Graphics2 primaryGraphics;
	static int state;
	static u suffix;
	static u titleText;

	static u nameFromLong(boolean flag, long value) {
		byte[] chars = new byte[12];
		int count = 0;
		while (value != 0L && count < 12) {
			int digit = (int) (value % 37L);
			value /= 37L;
			if (digit == 0) {
				chars[11 - count] = 95;
			} else if (digit <= 26) {
				chars[11 - count] = (byte) (96 + digit);
			} else {
				chars[11 - count] = (byte) (21 + digit);
			}
			count++;
		}
		u text = new u();
		text.length = count;
		text.data = new byte[count];
		System.arraycopy(chars, 12 - count, text.data, 0, count);
		return text;
	}
}
