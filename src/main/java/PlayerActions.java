final class PlayerActions {
	// Plays animation anim (-1 none) on the player after delay ticks, as the update's animation
	// block does (Actor.readMasks).
	static void perform(int guard, Player2 player, int anim, int delay) {
		player.secondaryAnim = anim;
		player.secondaryFrame = 0;
		player.secondaryTick = 0;
		player.loopCount = 0;
		player.animDelay = delay;
		player.pendingSteps = player.pathLength;
	}
}
