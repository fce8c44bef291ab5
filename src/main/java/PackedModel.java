// A stream playing a sample: position and rate in 1/256 sample (rate 256 plays it as it is at the
// output rate), volume 256 for the sample at full scale (an 8-bit sample times the volume is a
// 16-bit one), pan 0 (left) to 16384 (right). It mixes into mono or, with Logger.stereo,
// interleaved stereo. Loops go over loopStart..loopEnd, back and forth for a clip that has
// looping set; loopCount is the loops left, -1 for ever. A volume or pan change can slide over a
// number of samples; a fade out ends the stream, and a stream that ends leaves the list it is in.
final class PackedModel extends StreamNode {
	SoundClip clip;
	int loopCount;
	int pan;
	int position;
	int rate;
	boolean reversed;
	int volume;
	private int targetVolume;
	private int targetPan;
	private int fadeLeft;
	private boolean fadingOut;
	private boolean finished;

	// A stream at rate percent of the clip's own speed and at volume.
	static PackedModel create(SoundClip clip, int rate, int volume) {
		return create(clip, (int) (256L * rate * clip.sampleRate / (100L * TileRenderer.sampleRate)), volume, 8192);
	}
	static PackedModel create(SoundClip clip, int rate, int volume, int pan) {
		PackedModel stream = new PackedModel();
		stream.clip = clip;
		stream.rate = rate;
		stream.volume = volume;
		stream.pan = pan;
		return stream;
	}
	void fadeOut(int samples) {
		fadeTo(samples, 0, pan);
		fadingOut = true;
		if (samples <= 0) {
			end();
		}
	}
	void fadeTo(int samples, int volume) {
		fadeTo(samples, volume, pan);
	}
	void fadeTo(int samples, int volume, int pan) {
		targetVolume = volume;
		targetPan = pan;
		fadeLeft = samples;
		if (samples <= 0) {
			this.volume = volume;
			this.pan = pan;
		}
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
	// A fade out is under way and has samples left to play.
	boolean isFadingOut() {
		return fadingOut && !finished;
	}
	boolean isFinished() {
		return finished;
	}
	boolean isPlaying(byte guard) {
		return !finished;
	}
	void mix(int[] buffer, int offset, int count) {
		play(buffer, offset, count);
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
	void skip(int count) {
		play(null, 0, count);
	}

	// Plays count samples into buffer from offset, or past them when buffer is null.
	private void play(int[] buffer, int offset, int count) {
		for (int i = 0; i < count && !finished; i++) {
			if (fadeLeft > 0) {
				volume += (targetVolume - volume) / fadeLeft;
				pan += (targetPan - pan) / fadeLeft;
				fadeLeft--;
				if (fadeLeft == 0 && fadingOut) {
					end();
					return;
				}
			}
			if (position < 0 || position >= clip.samples.length << 8) {
				end();
				return;
			}
			if (buffer != null) {
				int sample = clip.samples[position >> 8];
				if (Logger.stereo) {
					buffer[(offset + i) << 1] += sample * (volume * (16384 - pan) >> 14);
					buffer[(offset + i << 1) + 1] += sample * (volume * pan >> 14);
				} else {
					buffer[offset + i] += sample * volume;
				}
			}
			step();
		}
	}

	private void step() {
		int loopStart = clip.loopStart << 8;
		int loopEnd = clip.loopEnd << 8;
		boolean loops = loopCount != 0 && loopStart < loopEnd;
		if (!reversed) {
			position += rate;
			if (loops && position >= loopEnd) {
				if (clip.looping) {
					position = loopEnd + loopEnd - 1 - position;
					reversed = true;
				} else {
					position -= loopEnd - loopStart;
					countLoop();
				}
			}
		} else {
			position -= rate;
			if (loops && position < loopStart) {
				if (clip.looping) {
					position = loopStart + loopStart - position;
					reversed = false;
				} else {
					position += loopEnd - loopStart;
				}
				countLoop();
			}
		}
	}

	private void countLoop() {
		if (loopCount > 0) {
			loopCount--;
		}
	}

	private void end() {
		finished = true;
		unlink(4071);
	}
}
