final class SceneState {
	static int sceneIndex;
}
