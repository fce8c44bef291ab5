final class SoundTone {
	int delay;
	int duration;

	void decode(Buffer arg0) {
	}
	int[] synthesize(int arg0, int arg1) {
		return null;
	}
}
