// One voice of a sound effect: a waveform (1 square, 2 sine, 3 sawtooth, 4 noise; never 0, as
// SoundEffect reads a 0 as an empty voice), its frequency in Hz at the start and at the end (the
// pitch slides between them), its duration and delay in ms (shorts), then its volume envelope: a
// count of points (byte), each a position over the tone and a level (shorts, 0 to 65535; 65535
// is full scale). The level is interpolated between points and held before the first and after
// the last; a tone without points plays at full scale.
final class SoundTone {
	int delay;
	int duration;
	private int waveform;
	private int startFrequency;
	private int endFrequency;
	private int[] envelopePositions;
	private int[] envelopeLevels;

	void decode(Buffer buffer) {
		waveform = buffer.readUnsignedByte(0);
		startFrequency = buffer.readUnsignedShort((byte) 24);
		endFrequency = buffer.readUnsignedShort((byte) 24);
		duration = buffer.readUnsignedShort((byte) 24);
		delay = buffer.readUnsignedShort((byte) 24);
		int points = buffer.readUnsignedByte(0);
		envelopePositions = new int[points];
		envelopeLevels = new int[points];
		for (int point = 0; point < points; point++) {
			envelopePositions[point] = buffer.readUnsignedShort((byte) 24);
			envelopeLevels[point] = buffer.readUnsignedShort((byte) 24);
		}
	}
	// count samples of the tone played over length ms, each within -32767..32767.
	int[] synthesize(int count, int length) {
		int[] samples = new int[count];
		double phase = 0.0;
		for (int i = 0; i < count; i++) {
			double frequency = startFrequency + (double) (endFrequency - startFrequency) * i / count;
			phase += frequency * length / (1000.0 * count);
			double cycle = phase - Math.floor(phase);
			double wave;
			if (waveform == 1) {
				wave = cycle < 0.5 ? 1.0 : -1.0;
			} else if (waveform == 2) {
				wave = Math.sin(2.0 * Math.PI * cycle);
			} else if (waveform == 3) {
				wave = 2.0 * cycle - 1.0;
			} else {
				wave = 2.0 * Math.random() - 1.0;
			}
			samples[i] = (int) (wave * level((int) (65536L * i / count)) / 2.0);
		}
		return samples;
	}

	private int level(int position) {
		int points = envelopePositions.length;
		if (points == 0) {
			return 65535;
		}
		if (position <= envelopePositions[0]) {
			return envelopeLevels[0];
		}
		for (int point = 1; point < points; point++) {
			if (position < envelopePositions[point]) {
				int start = envelopePositions[point - 1];
				int end = envelopePositions[point];
				return envelopeLevels[point - 1] + (int) ((long) (envelopeLevels[point] - envelopeLevels[point - 1]) * (position - start) / (end - start));
			}
		}
		return envelopeLevels[points - 1];
	}
}
