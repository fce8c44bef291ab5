/**
 * Holds one shared static flag, active; the class has no logic.
 */
final class SpotDefs {
	static boolean active;
}
