import java.awt.Component;

final class AudioSystem {
	static Prefix archive10;
	static boolean chatPanelDirty;
	static Sprite[] headIcons;

	static SceneView openOutput(SystemLink signlink, int priority, int slot, int bufferSize, Component component) {
		return new SceneView();
	}
}
