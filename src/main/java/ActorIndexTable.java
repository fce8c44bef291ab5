/*
 * Wraps a connected socket's input and output streams for raw byte reads and writes. It also holds
 * shared static tables, such as 2048 player indices and 500 menu labels and targets.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class ActorIndexTable {
	static CacheArchive archive;
	static u captionText;
	static u headingText;
	InputStream in;
	OutputStream out;
	static u labelText;
	static u[] menuTargets = new u[500];
	static int packet148Count;
	static int[] playerIndices = new int[2048];
	static u promptText;
	static int recordPacketCount;
	Socket socket;
	static u[] menuLabels = new u[500];
	static int table;
	static u titleText;

	ActorIndexTable(Socket socket, SystemLink link) throws IOException {
		this.socket = socket;
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}
	int available(int guard) throws IOException {
		return in.available();
	}
	/**
	 * An IOException from closing the socket is ignored.
	 */
	void close(byte guard) {
		try {
			socket.close();
		} catch (IOException ex) {
		}
	}
	/**
	 * Returns one byte as 0 to 255, or -1 once the stream has ended.
	 */
	int readByte(byte guard) throws IOException {
		return in.read();
	}
	/**
	 * Blocks until length bytes fill dest from offset, looping over short reads; a stream ending
	 * first throws EOFException.
	 */
	void readBytes(byte guard, byte[] dest, int length, int offset) throws IOException {
		while (length > 0) {
			int read = in.read(dest, offset, length);
			if (read < 0) {
				throw new EOFException();
			}
			offset += read;
			length -= read;
		}
	}
	static void update(int guard) {
	}
	void write(int length, int offset, int guard, byte[] data) throws IOException {
		out.write(data, offset, length);
	}
}
