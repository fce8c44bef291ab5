/*
 * Wraps a RandomAccessFile. Each method passes its call to the file and ignores its guard; read
 * and write reorder offset and length into the library's order.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class FileStore {
	RandomAccessFile file;

	FileStore(File path, String mode) throws IOException {
		file = new RandomAccessFile(path, mode);
	}
	void close(byte guard) throws IOException {
		file.close();
	}
	long length(byte guard) throws IOException {
		return file.length();
	}
	/**
	 * Returns the number of bytes read, which may be fewer than length, or -1 at end of file.
	 */
	int read(int offset, byte[] buffer, int length, byte guard) throws IOException {
		return file.read(buffer, offset, length);
	}
	void seek(long position, int guard) throws IOException {
		file.seek(position);
	}
	void write(byte[] data, int length, int offset, int guard) throws IOException {
		file.write(data, offset, length);
	}
}
