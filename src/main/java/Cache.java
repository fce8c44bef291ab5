final class Cache {
	static IndexedSprite backRight;
	static u captionText;
	// The y step of each wall orientation (AnimationSequence.decorOffsetX).
	static int[] decorOffsetY = { 0, 1, 0, -1 };
	static LruCache entries = new LruCache(64);
	static u headingText;
	static u labelText;
	static u mapRightName = TextFactory.create((byte) -60, "mapright");
	static LruCache npcCache = new LruCache(64);
	static int openInterface = -1;
	static boolean pending;
	static int pendingInterface = -1;
	static u promptText;
	static u titleText;

	Cache(int guard) {
	}
	static void refresh(boolean flag, int guard) {
	}
	// Starts targeting with the spell (or other component) child of component id, whose flags gave
	// the targets mask (TileLoc.extract: 1 ground items, 2 NPCs, 4 objects, 8 players, 16 items in
	// grids, 32 components); the menus offer it on those and the cast packets send the component
	// and child.
	static void startTargeting(int guard, int child, int id, int targets) {
		GameConstants.spellSelected = true;
		ActiveEntities.activeSelection = id;
		IconSet.selectedSlot = child;
		Config.spellTargetFlags = targets;
	}
}
