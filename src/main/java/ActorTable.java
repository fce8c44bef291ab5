/**
 * Holds shared client state, such as 2048 player slots and the corner direction bits, and
 * decodeName. decodeName reads a long as base-37 digits from the lowest: 0 is '_', 1 to 26 are 'a'
 * to 'z', and 27 to 36 are '0' to '9'. It then reverses them, so 38 gives "aa" and 0 an empty
 * name.
 */
final class ActorTable {
	static CacheArchive archive;
	static u captionText;
	static int[] cornerDirections = { 16, 32, 64, 128 };
	static InputHandler inputHandler;
	static Object lock;
	static int menuOptionCount;
	static int objectOptionCount;
	static Player2[] players = new Player2[2048];
	static Graphics2 primaryGraphics;
	static u suffix = TextFactory.create((byte) -60, "_");
	static u titleText;

	static u decodeName(boolean check, long value) {
		byte[] reversed = new byte[13];
		int length = 0;
		while (value > 0L) {
			int digit = (int) (value % 37L);
			value /= 37L;
			if (digit == 0) {
				reversed[length++] = 95;
			} else if (digit <= 26) {
				reversed[length++] = (byte) (96 + digit);
			} else {
				reversed[length++] = (byte) (21 + digit);
			}
		}

		u name = new u();
		name.length = length;
		name.data = new byte[length];
		for (int i = 0; i < length; i++) {
			name.data[i] = reversed[length - 1 - i];
		}
		return name;
	}
}
