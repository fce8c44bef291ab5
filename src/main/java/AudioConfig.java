final class AudioConfig {
	static void init(boolean stereo, int mode, int sampleRate, int guard) {
		TileRenderer.counter = sampleRate;
		Logger.lowDetail = stereo;
	}
}
