final class AudioConfig {
	static u floorProgressText;

	static void init(boolean stereo, int mode, int sampleRate, int guard) {
		TileRenderer.counter = sampleRate;
		Logger.lowDetail = stereo;
	}
}
