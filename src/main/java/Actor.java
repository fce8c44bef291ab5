abstract class Actor extends ObjectModel {
	int angle;
	int animFrame;
	int animTick;
	boolean animating;
	int blockState;
	int currentAnim = -1;
	static int currentId;
	int endTick;
	int faceX;
	int faceY;
	int fineX;
	int fineY;
	static int frameDepth;
	int healthTimer;
	int height;
	int[] hitSplatIndex = new int[4];
	int[] hitTexts = new int[4];
	int[] hitTimes = new int[4];
	int hitsTaken;
	int holdTime;
	static int hoverCount;
	u label;
	int lastUpdateTick;
	static u logoName = TextFactory.create((byte) -60, "logo");
	int loopCount;
	int maxHealth;
	static CacheArchive mediaStore;
	int moveTimer;
	int pathLength;
	boolean[] pathRunning = new boolean[10];
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	int pendingSteps;
	int primaryAnim = -1;
	int primaryFrame;
	int primaryTick;
	int queuedSteps;
	int runAnim = -1;
	int secondaryAnim = -1;
	int secondaryFrame;
	int seqFrames = -1;
	int size = 1;
	int slotHealth;
	int slotId;
	int startTick;
	int state;
	static int swapCount;
	int targetIndex = -1;
	int targetOrientation;
	int textTimer;
	int turnAroundAnim = -1;
	int turnLeftAnim = -1;
	int turnRightAnim = -1;
	int turnSpeed;
	int turnTicks;
	int untilTick;
	int walkAnim = -1;
	int walkTick;

	abstract boolean hasModel(byte arg0);
	static boolean isListed(u arg0, int arg1) {
		return false;
	}
	void move(int arg0, boolean arg1, boolean arg2) {
	}
	void move(boolean arg0, int arg1, int arg2, int arg3) {
	}
	// Takes the payload out of a container: a type byte, the payload length and, for a packed
	// payload, its unpacked length. The stand-in server sends only type 0, unpacked.
	static byte[] unwrap(byte[] container, int guard) {
		Buffer buffer = new Buffer(container);
		buffer.readUnsignedByte(0);
		byte[] payload = new byte[buffer.readIntLE((byte) 122)];
		ArrayUtil.copy(container, 5, payload, 0, payload.length);
		return payload;
	}
}
