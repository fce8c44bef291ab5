final class SoundClip {
	SoundClip(int arg0, byte[] arg1, int arg2, int arg3) {
	}
	PackedModel resample(Unk__ arg0) {
		return null;
	}
}
