final class SceneResources {
	static u mapSceneResource;
}
