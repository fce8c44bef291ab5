abstract class Actor extends ObjectModel {
	int angle;
	int animFrame;
	int animTick;
	boolean animating;
	int animDelay;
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
	int[] hitDamages = new int[4];
	int[] hitTimes = new int[4];
	int health;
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
	int standAnim = -1;
	int size = 1;
	int textEffect;
	int startTick;
	int textColour;
	static int swapCount;
	int targetIndex = -1;
	int targetOrientation;
	int textTimer;
	int turnAroundAnim = -1;
	int turnLeftAnim = -1;
	int turnRightAnim = -1;
	// Angle units (2048 a turn) an actor turns each tick.
	int turnSpeed = 32;
	int turnTicks;
	int untilTick;
	int walkAnim = -1;
	int secondaryTick;

	abstract boolean hasModel(byte guard);
	// Whether a name is the local player's or on the friend list: the chat modes' friends setting
	// shows only these.
	static boolean isListed(u name, int guard) {
		if (name == null) {
			return false;
		}
		for (int i = 0; i < Config.friendCount; i++) {
			if (name.equalsIgnoreCase(90, NodeDeque.names[i])) {
				return true;
			}
		}
		return Engine.localPlayer != null && name.equalsIgnoreCase(90, Engine.localPlayer.displayName);
	}
	// One step in a direction (Tables.stepX/stepY) from the newest waypoint.
	void move(int direction, boolean guard, boolean running) {
		step(pathX[0] + Tables.stepX[direction], pathY[0] + Tables.stepY[direction], running);
	}
	// Puts the actor on a tile of the region. Without reset, a tile at most 8 away on each axis is
	// walked to as one step instead.
	void move(boolean reset, int guard, int x, int y) {
		if (!reset && x - pathX[0] >= -8 && x - pathX[0] <= 8 && y - pathY[0] >= -8 && y - pathY[0] <= 8) {
			step(x, y, false);
			return;
		}
		pathLength = 0;
		queuedSteps = 0;
		pendingSteps = 0;
		pathX[0] = x;
		pathY[0] = y;
		fineX = x * 128 + size * 64;
		fineY = y * 128 + size * 64;
	}
	// Pushes a waypoint onto the front of the path, which keeps at most nine; the oldest is walked
	// first.
	private void step(int x, int y, boolean running) {
		if (pathLength < 9) {
			pathLength++;
		}
		for (int i = pathLength; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathRunning[i] = pathRunning[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathRunning[0] = running;
	}
	// The update blocks players and NPCs share, in bit order after the first (appearance or
	// definition): 0x2 animation (id, 65535 for none, and a delay), 0x4 the actor faced (NPC
	// index, or 32768 + player index, 65535 for none), 0x8 overhead text, 0x10 a hit (damage,
	// splat type, health, maximum health), 0x20 the tile faced (x and y in the world).
	void readMasks(int mask) {
		Buffer buffer = NodeDeque.inBuffer;
		if ((mask & 0x2) != 0) {
			int anim = buffer.readUnsignedShort((byte) 24);
			secondaryAnim = anim == 65535 ? -1 : anim;
			secondaryFrame = 0;
			secondaryTick = 0;
			loopCount = 0;
			animDelay = buffer.readUnsignedByte(0);
			pendingSteps = pathLength;
		}
		if ((mask & 0x4) != 0) {
			int target = buffer.readUnsignedShort((byte) 24);
			targetIndex = target == 65535 ? -1 : target;
		}
		if ((mask & 0x8) != 0) {
			label = buffer.readString(-122);
			textTimer = 150;
		}
		if ((mask & 0x10) != 0) {
			int damage = buffer.readUnsignedByte(0);
			int type = buffer.readUnsignedByte(0);
			for (int i = 0; i < 4; i++) {
				if (hitTimes[i] <= IntHashTable.loopCycle) {
					hitDamages[i] = damage;
					hitSplatIndex[i] = type;
					hitTimes[i] = IntHashTable.loopCycle + 70;
					break;
				}
			}
			health = buffer.readUnsignedByte(0);
			maxHealth = buffer.readUnsignedByte(0);
			healthTimer = IntHashTable.loopCycle + 300;
		}
		if ((mask & 0x20) != 0) {
			// Kept in half tiles, at the tile's centre.
			faceX = 2 * buffer.readUnsignedShort((byte) 24) + 1;
			faceY = 2 * buffer.readUnsignedShort((byte) 24) + 1;
		}
	}
	// Takes the payload out of a container: a type byte, the payload length and, for a packed
	// payload, its unpacked length. The stand-in server sends only type 0, unpacked.
	static byte[] unwrap(byte[] container, int guard) {
		Buffer buffer = new Buffer(container);
		buffer.readUnsignedByte(0);
		byte[] payload = new byte[buffer.readInt((byte) 122)];
		ArrayUtil.copy(container, 5, payload, 0, payload.length);
		return payload;
	}
}
