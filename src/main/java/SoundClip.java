/**
 * Holds a clip's byte samples, sample rate and loop start and end; resample runs the samples
 * through a SampleResampler and rescales the rate and both loop points, changing this clip in
 * place and returning it.
 */
final class SoundClip extends BaseBuffer {
	int loopEnd;
	int loopStart;
	boolean looping;
	int sampleRate;
	byte[] samples;

	SoundClip(int sampleRate, byte[] samples, int loopStart, int loopEnd) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}
	SoundClip resample(SampleResampler resampler) {
		samples = resampler.applyFilter((byte) -101, samples);
		sampleRate = resampler.scaleLength(sampleRate, (byte) 123);
		loopStart = resampler.scaleIndex(-128, loopStart);
		loopEnd = resampler.scaleIndex(-128, loopEnd);
		return this;
	}
}
