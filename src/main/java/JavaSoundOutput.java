import java.awt.Component;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

// The audio output on a Java Sound line: each block SceneView renders goes to a SourceDataLine as
// 16-bit signed little-endian PCM at the output rate, mono or stereo (Logger.stereo).
final class JavaSoundOutput extends SceneView {
	private AudioFormat format;
	private SourceDataLine line;
	private int frameSize;
	private byte[] bytes;

	// The format and the line.
	void createLine(Component component) throws Exception {
		format = new AudioFormat(TileRenderer.sampleRate, 16, Logger.stereo ? 2 : 1, true, false);
		line = (SourceDataLine) javax.sound.sampled.AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
		frameSize = Logger.stereo ? 4 : 2;
		bytes = new byte[256 * frameSize];
	}
	// Opens the line with room for size samples and starts it.
	void openLine(int size) throws Exception {
		line.open(format, size * frameSize);
		line.start();
	}
	// The samples still queued on the line.
	int getQueuedSamples() throws Exception {
		return (line.getBufferSize() - line.available()) / frameSize;
	}
	// The block, clipped to 16 bits, goes to the line.
	void writeBlock() throws Exception {
		for (int i = 0; i < bytes.length >> 1; i++) {
			int sample = buffer[i];
			if (sample > 32767) {
				sample = 32767;
			} else if (sample < -32768) {
				sample = -32768;
			}
			bytes[i << 1] = (byte) sample;
			bytes[(i << 1) + 1] = (byte) (sample >> 8);
		}
		line.write(bytes, 0, bytes.length);
	}
	void closeLine() {
		line.close();
	}
	void flushLine() throws Exception {
		line.flush();
	}
}
