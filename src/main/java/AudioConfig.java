/**
 * Sets the shared sample rate and stereo flag, which AudioSystem.openOutput reads when it sizes
 * its buffer.
 */
final class AudioConfig {
	static void init(boolean stereo, int mode, int sampleRate, int guard) {
		TileRenderer.sampleRate = sampleRate;
		Logger.stereo = stereo;
	}
}
