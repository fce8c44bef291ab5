final class PackedModel extends StreamNode {
	int loopStart;
	int looping;
	int sampleRate;
	Unk__ samples;

	static void create(PackedModel arg0, int arg1, int arg2, int arg3) {
	}
	void fadeOut(int arg0) {
	}
	void fadeTo(int arg0, Unk__ arg1) {
	}
	Unk__ getPan() {
		return null;
	}
	Unk__ getRate() {
		return null;
	}
	Unk__ getVolume() {
		return null;
	}
	boolean isDone() {
		return false;
	}
	boolean isPlaying(byte arg0) {
		return false;
	}
	void mix(int[] arg0, int arg1, int arg2) {
	}
	void setLoopCount(int arg0) {
	}
	void setLoops(int arg0) {
	}
	void setVolume(int arg0) {
	}
	void skip(int arg0) {
	}
}
