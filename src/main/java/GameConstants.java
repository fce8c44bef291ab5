/**
 * Holds shared text labels built through TextFactory, a 200-slot friendHashes array, call counters
 * and small static helpers. gcd runs Euclid's algorithm, checkFlag tests whether a menu entry's
 * opcode is 13 once any 2000 offset is removed, and reset drops the static references. Instances
 * carry only the one int value set by the constructor.
 */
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
			updateConnection = null;
			defaultLabel = null;
			friendHashes = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.C(" + i + ')');
		}
	}

	/**
	 * Swaps so y holds the larger argument, then loops on remainders until x reaches 0; for 12 and
	 * 18 the remainders are 6 then 0, giving 6.
	 */
	static final int gcd(byte b, int x, int y) {
		try {
			if (-y > -x) {
				int smaller = y;
				y = x;
				x = smaller;
			}
			gcdCount++;
			if (b <= 71) {
				return 42;
			}
			int remainder;
			for (; x != 0; x = remainder) {
				remainder = y % x;
				y = x;
			}
			return y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.A(" + b + ',' + x + ',' + y + ')');
		}
	}

	static final boolean checkFlag(int line, int i) {
		try {
			checkCount++;
			if (line < 0) {
				return false;
			}
			if (i > -23) {
				return true;
			}
			// Opcode 2013 therefore matches just like 13.
			int menuOpcode = EntityRenderer.menuOpcodes[line];
			if (menuOpcode >= 2000) {
				menuOpcode -= 2000;
			}
			if (menuOpcode == 13) {
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"b.B(" + line + ',' + i + ')');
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
	static boolean spellSelected = false;
	static ActorIndexTable updateConnection;
	static u secondaryLabel = TextFactory.create((byte) -48,
			"p11_full");
	static u defaultLabel;
	static u primaryLabel;
	static u offlineLabel;

	static {
		// defaultLabel and primaryLabel end up as the same instance as whiteLabel.
		defaultLabel = whiteLabel;
		primaryLabel = whiteLabel;
		offlineLabel = TextFactory.create((byte) -83, "Offline");
	}

}
