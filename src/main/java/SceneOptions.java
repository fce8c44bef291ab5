/**
 * Holds one shared static flag, allPlanes; the class has no logic.
 */
final class SceneOptions {
	static boolean allPlanes;
}
