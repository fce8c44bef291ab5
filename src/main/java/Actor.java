class Actor extends ObjectModel {
	int angle;
	int animFrame;
	int animId;
	int animTick;
	boolean animating;
	int animationDelay;
	int animationId;
	int blockState;
	int currentAnim;
	static int currentId;
	int endTick;
	int faceX;
	int faceY;
	int fineX;
	int fineY;
	static int frameDepth;
	int healthTimer;
	int height;
	int[] hitSplatIndex;
	int[] hitTexts;
	int[] hitTimes;
	int hitsTaken;
	int holdTime;
	static int hoverCount;
	int idleAnim;
	u label;
	int lastUpdateTick;
	static u logoName;
	int loopCount;
	int maxHealth;
	static CacheArchive mediaStore;
	int moveTimer;
	int orientation;
	u overheadText;
	int pathLength;
	boolean[] pathRunning;
	int[] pathX;
	int[] pathY;
	int pendingSteps;
	int posX;
	int posY;
	int primaryAnim;
	int primaryFrame;
	int primaryTick;
	int queuedSteps;
	int runAnim;
	int secondaryAnim;
	int secondaryFrame;
	int sequence;
	int sequenceOffset;
	int size;
	int slotHealth;
	int slotId;
	int standAnim;
	int startTick;
	int state;
	static int swapCount;
	int targetAngle;
	char targetIndex;
	int targetOrientation;
	int textTimer;
	int turnAroundAnim;
	int turnLeftAnim;
	int turnRate;
	int turnRightAnim;
	int turnSpeed;
	int turnTicks;
	int untilTick;
	int walkAnim;
	int walkTick;
	int x;
	int y;

	void addStep(int arg0, boolean arg1, boolean arg2) {
	}
	boolean isFriend(u arg0, int arg1) {
		return false;
	}
	static boolean isListed(u arg0, int arg1) {
		return false;
	}
	boolean isVisible(byte arg0) {
		return false;
	}
	boolean matchesName(u arg0, int arg1) {
		return false;
	}
	void move(int arg0, boolean arg1, boolean arg2) {
	}
	static byte[] unwrap(byte[] arg0, int arg1) {
		return null;
	}
}
