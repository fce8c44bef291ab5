/**
 * Holds a shared friend count and a GameScreen named timer; no logic.
 */
final class SocialState {
	static int friendCount;
	static GameScreen timer;
}
