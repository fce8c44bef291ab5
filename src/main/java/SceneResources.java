final class SceneResources {
	static int mapSceneResource;
	static int sceneLocs;
}
