final class SoundMixer extends StreamNode {
	void addStream(PackedModel arg0) {
	}
	void mix(int[] arg0, int arg1, int arg2) {
	}
	void skip(int arg0) {
	}
}
