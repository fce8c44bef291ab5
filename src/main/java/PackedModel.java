final class PackedModel extends StreamNode {
	SoundClip clip;
	int loopCount;
	int pan;
	int position;
	int rate;
	boolean reversed;
	int volume;

	static PackedModel create(SoundClip clip, int rate, int volume) {
		return create(clip, rate, volume, 8192);
	}
	static PackedModel create(SoundClip clip, int rate, int volume, int pan) {
		PackedModel stream = new PackedModel();
		stream.clip = clip;
		stream.rate = rate;
		stream.volume = volume;
		stream.pan = pan;
		return stream;
	}
	void fadeOut(int arg0) {
	}
	void fadeTo(int arg0, int arg1) {
	}
	void fadeTo(int arg0, int arg1, int arg2) {
	}
	int getPan() {
		return pan;
	}
	int getRate() {
		return rate;
	}
	int getVolume() {
		return volume;
	}
	boolean isDone() {
		return false;
	}
	boolean isFinished() {
		return false;
	}
	boolean isPlaying(byte arg0) {
		return false;
	}
	void mix(int[] arg0, int arg1, int arg2) {
	}
	void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}
	void setPosition(int position) {
		this.position = position;
	}
	void setRate(int rate) {
		this.rate = rate;
	}
	void setReversed(boolean reversed) {
		this.reversed = reversed;
	}
	void setVolume(int volume) {
		this.volume = volume;
	}
	void skip(int arg0) {
	}
}
