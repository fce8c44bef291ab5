final class SceneHolder {
	static Unk__ scene;
}
