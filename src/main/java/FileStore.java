final class FileStore {
	void close(byte arg0) {
	}
	long length(byte arg0) {
		return 0;
	}
	int read(int arg0, byte[] arg1, int arg2, byte arg3) {
		return 0;
	}
	void seek(long arg0, int arg1) {
	}
	void write(byte[] arg0, int arg1, int arg2, int arg3) {
	}
}
