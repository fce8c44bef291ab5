final class GameConstants extends BaseBuffer {
	static int C;
	static int packet36Count;
	static u titleText;
	static boolean v;
	static int w;
	static int z;
	public static void reset(int i) {
		try {
			offlineLabel = null;
			if (i != -7513) {
				return;
			}
			primaryLabel = null;
			secondaryLabel = null;
			whiteLabel = null;
			panel = null;
			defaultLabel = null;
			friendHashes = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.C(" + i + ')');
		}
	}

	static final int gcd(byte b, int x, int y) {
		try {
			// This orders the pair so x holds the smaller value. Euclid's loop then gives gcd(12,
			// 18) = 6, and it returns y at once when x is 0.
			if (-y > -x) {
				int k = y;
				y = x;
				x = k;
			}
			gcdCount++;
			if (b <= 71) {
				return 42;
			}
			int k;
			for (; x != 0; x = k) {
				k = y % x;
				y = x;
			}
			return y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.A(" + b + ',' + x + ',' + y + ')');
		}
	}

	static final boolean checkFlag(int type, int i) {
		try {
			checkCount++;
			if (type < 0) {
				return false;
			}
			// Any i above -23 answers true before the table is read. Codes of 2000 and up count as
			// the code less 2000.
			if (i > -23) {
				return true;
			}
			int j = EntityRenderer.menuOpcodes[type];
			if (j >= 2000) {
				j -= 2000;
			}
			if (j == 13) {
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.B(" + type + ',' + i + ')');
		}
	}

	GameConstants() {

	}

	GameConstants(int value) {
		try {
			this.value = value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.<init>(" + value + ')');
		}
	}
	static int gcdCount = 0;
	static int checkCount = 0;
	int value;
	private static u whiteLabel = TextFactory
			.create((byte) -75, "white:");
	static long friendHashes[] = new long[200];
	static int slot;
	static boolean initialised = false;
	static ActorIndexTable panel;
	static u secondaryLabel = TextFactory.create((byte) -48,
			"p11_full");
	static u defaultLabel;
	static u primaryLabel;
	static u offlineLabel;

	static {
		// whiteLabel is declared above this block, so its initializer has already run and both
		// labels share it.
		defaultLabel = whiteLabel;
		primaryLabel = whiteLabel;
		offlineLabel = TextFactory.create((byte) -83, "Offline");
	}

}
