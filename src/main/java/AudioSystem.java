import java.awt.Component;

final class AudioSystem {
	static Prefix archive10;

	// The output of slot (0 music, 1 effects) on a Java Sound line, pumped by the audio thread
	// (GameLoader2.run), which keeps about bufferSize samples queued on it (SceneView.pump
	// opens the line larger as it needs). Without a line the plain SceneView stands in: it renders
	// nothing.
	static SceneView openOutput(SystemLink signlink, int priority, int slot, int bufferSize, Component component) {
		SceneView output;
		try {
			output = new JavaSoundOutput();
			output.createLine(component);
			output.buffer = new int[256 * (Logger.stereo ? 2 : 1)];
			output.extraOffset = bufferSize;
			output.openLine(output.capacity);
		} catch (Exception e) {
			output = new SceneView();
		}
		if (SceneUpdater.audioThread == null) {
			SceneUpdater.audioThread = new GameLoader2();
			signlink.startThread(priority, true, SceneUpdater.audioThread);
		}
		SceneUpdater.audioThread.outputs[slot] = output;
		return output;
	}
}
