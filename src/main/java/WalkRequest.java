/**
 * Holds a walk target's coordinates; targetX starts at -1.
 */
final class WalkRequest {
	static int targetX = -1;
	static int targetY;
}
