import java.awt.Component;

final class AudioSystem {
	static Prefix archive10;
	static boolean chatPanelDirty;
	static Sprite[] headIcons;

	static SceneView openOutput(SystemLink signlink, int priority, int slot, int bufferSize, Component component) {
		SceneView output = new SceneView();
		if (SceneUpdater.loadingImage == null) {
			SceneUpdater.loadingImage = new GameLoader2();
			signlink.startThread(priority, true, SceneUpdater.loadingImage);
		}
		SceneUpdater.loadingImage.loaders[slot] = output;
		return output;
	}
}
