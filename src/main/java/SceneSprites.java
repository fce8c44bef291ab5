final class SceneSprites {
	static int entries;
}
