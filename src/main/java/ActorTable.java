final class ActorTable {
	static Unk__ archive;
	static u captionText;
	static int[] cornerDirections;
	static int count;
	static Object inputHandler;
	static Unk__ lock;
	static int menuEntryCount;
	static int menuOptionCount;
	static int objectOptionCount;
	static Player2[] players;
	static Graphics2 primaryGraphics;
	static int state;
	static u suffix;
	static u titleText;

	static Unk__ decodeName(boolean arg0, long arg1) {
		return null;
	}
	static Unk__ lookup(boolean arg0, Unk__ arg1) {
		return null;
	}
	static Unk__ nameFromLong(boolean arg0, long arg1) {
		return null;
	}
}
