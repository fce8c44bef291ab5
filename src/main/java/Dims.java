final class Dims {
	static u adminLabel = TextFactory.create((byte) -60, "@cr2@");
	static u captionText;
	static int chatHeight;
	static MapIconId connectRequest;
	static int runEnergy;
	static boolean focusReported;
	static int idleLogoutTimer;
	static u lowerTierTag = TextFactory.create((byte) -60, "@or3@");
	static u titleText;

	// Ends spell targeting (a spell chosen on an interface, waiting for its target).
	static void endTargeting(int guard) {
		GameConstants.spellSelected = false;
	}
}
