import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A line of the stand-in sound device. What is written to it is appended to its file as it comes
 * (raw PCM in the format the line was opened with), and it plays at the real rate: while started,
 * the bytes queued in its buffer drain by the format's frame rate from the clock, so available()
 * grows with the time passed and a write waits while the buffer is full. The files are in the
 * folder of the system property standin.sound.dir (by default standin-sound in the system's
 * temporary folder): music.pcm for the first line of the process, effects.pcm for the second,
 * line<n>.pcm for any further one; each starts empty when its line is made.
 */
final class StandInLine implements SourceDataLine {
	private static final String[] NAMES = { "music", "effects" };
	private final Line.Info info;
	private final File file;
	private OutputStream out;
	private AudioFormat format;
	private int bufferSize;
	private boolean open;
	private boolean running;
	// Bytes in the buffer, the frames played since the line was opened, and the clock time up to
	// which the draining has been counted.
	private int queued;
	private long played;
	private long drainedTo;

	StandInLine(Line.Info info, int number) {
		this.info = info;
		File folder = new File(System.getProperty("standin.sound.dir", new File(System.getProperty("java.io.tmpdir"), "standin-sound").getPath()));
		folder.mkdirs();
		file = new File(folder, (number < NAMES.length ? NAMES[number] : "line" + number) + ".pcm");
		try {
			out = new FileOutputStream(file);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		StandInServer.log("sound line " + number + " writes to " + file);
	}

	public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
		this.format = format;
		int frameSize = format.getFrameSize();
		this.bufferSize = bufferSize < frameSize ? (int) format.getFrameRate() / 2 * frameSize : bufferSize / frameSize * frameSize;
		queued = 0;
		played = 0;
		open = true;
	}

	public void open(AudioFormat format) throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	public void open() throws LineUnavailableException {
		open(new AudioFormat(22050f, 16, 2, true, false));
	}

	public int write(byte[] bytes, int offset, int length) {
		int frameSize = format.getFrameSize();
		int left = length / frameSize * frameSize;
		while (left > 0) {
			int count;
			synchronized (this) {
				if (!open) {
					break;
				}
				count = Math.min(left, available());
				if (count > 0) {
					try {
						out.write(bytes, offset, count);
						out.flush();
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
					queued += count;
				}
			}
			if (count == 0) {
				sleep();
			}
			offset += count;
			left -= count;
		}
		return length / frameSize * frameSize - left;
	}

	// Counts the frames played since the last look: as many as the clock allows while running,
	// no more than are queued.
	private void drainByClock() {
		long now = System.nanoTime();
		if (running && queued > 0) {
			float rate = format.getFrameRate();
			long frames = (long) ((now - drainedTo) * (double) rate / 1e9);
			int frameSize = format.getFrameSize();
			if (frames * frameSize >= queued) {
				played += queued / frameSize;
				queued = 0;
				drainedTo = now;
			} else if (frames > 0) {
				played += frames;
				queued -= (int) (frames * frameSize);
				drainedTo += (long) (frames * 1e9 / rate);
			}
		} else {
			drainedTo = now;
		}
	}

	public synchronized int available() {
		drainByClock();
		return open ? bufferSize - queued : 0;
	}

	public void drain() {
		while (true) {
			synchronized (this) {
				drainByClock();
				if (!open || !running || queued == 0) {
					return;
				}
			}
			sleep();
		}
	}

	public synchronized void flush() {
		drainByClock();
		queued = 0;
	}

	public synchronized void start() {
		drainByClock();
		running = true;
		drainedTo = System.nanoTime();
	}

	public synchronized void stop() {
		drainByClock();
		running = false;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized boolean isActive() {
		return running && queued > 0;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public synchronized int getFramePosition() {
		return (int) getLongFramePosition();
	}

	public synchronized long getLongFramePosition() {
		drainByClock();
		return played;
	}

	public synchronized long getMicrosecondPosition() {
		return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
	}

	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	public Line.Info getLineInfo() {
		return info;
	}

	public synchronized void close() {
		open = false;
		running = false;
		queued = 0;
	}

	public synchronized boolean isOpen() {
		return open;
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

	private static void sleep() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
