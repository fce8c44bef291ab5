final class SoundTone {
	int delay;
	int duration;

	void decode(Buffer arg0) {
	}
	int[] synthesize(int arg0, Unk__ arg1) {
		return null;
	}
}
