import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * The stand-in sound device's mixer: it hands out any number of source data lines of signed
 * 16-bit PCM, at any rate and channel count, each a StandInLine writing to a file of its own.
 */
final class StandInMixer implements Mixer {
	static final StandInMixer INSTANCE = new StandInMixer();
	private static final Line.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true) },
			AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
	private final Info info = new StandInInfo();
	private int lines;

	private static final class StandInInfo extends Mixer.Info {
		StandInInfo() {
			super("Stand-in sound device", "stand-in", "Writes the PCM of each line to a file", "1.0");
		}
	}

	public Info getMixerInfo() {
		return info;
	}

	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] { LINE };
	}

	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	public Line.Info[] getSourceLineInfo(Line.Info info) {
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo(Line.Info info) {
		return new Line.Info[0];
	}

	public boolean isLineSupported(Line.Info info) {
		return info.matches(LINE);
	}

	// Each line gets the next file: the first line opened in the process is the client's music
	// output (loading stage 45 opens slot 0 first), the second its sound effects.
	public synchronized Line getLine(Line.Info info) {
		if (!isLineSupported(info)) {
			throw new IllegalArgumentException("not supported by the stand-in sound device: " + info);
		}
		return new StandInLine(LINE, lines++);
	}

	public int getMaxLines(Line.Info info) {
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	public Line[] getSourceLines() {
		return new Line[0];
	}

	public Line[] getTargetLines() {
		return new Line[0];
	}

	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("no synchronization");
	}

	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("no synchronization");
	}

	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	public void open() {
	}

	public void close() {
	}

	public boolean isOpen() {
		return true;
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("no controls");
	}

	public void addLineListener(LineListener listener) {
	}

	public void removeLineListener(LineListener listener) {
	}
}
