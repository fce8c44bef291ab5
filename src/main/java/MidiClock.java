final class MidiClock {
	int tempo;
	int[] trackTicks;

	boolean allTracksEnded() {
		return false;
	}
	void endTrack() {
	}
	boolean isLoaded() {
		return false;
	}
	void load(byte[] arg0) {
	}
	int nextTrack() {
		return 0;
	}
	void readDelta(int arg0) {
	}
	int readEvent(int arg0) {
		return 0;
	}
	void rewind(long arg0) {
	}
	void savePosition(int arg0) {
	}
	void selectTrack(int arg0) {
	}
	long tickTime(int arg0) {
		return 0;
	}
	int trackCount() {
		return 0;
	}
	void unload() {
	}
}
