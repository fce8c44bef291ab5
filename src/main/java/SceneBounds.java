final class SceneBounds {
	static int lowestPlane;
}
