final class ObjectDefLoader {
	static int cameraHeight;
	static u captionText;
	static u code24First = TextFactory.create((byte) -60, "Server reply code 24");
	static u headingText;
	static u labelText;
	static u listFullText;
	static ObjectDefLoader loader;
	static u titleText;

	int getPending(int guard) {
		return 0;
	}
	boolean isReady(int guard) {
		return false;
	}
	void setProgress(int step, int delta) {
	}
	void reset(byte guard) {
	}
	void flush(int guard) {
	}

	static boolean checkOption(int arg0, int arg1) {
		return false;
	}
	static u[] filterOptions(byte arg0, u[] arg1) {
		return null;
	}
	static AnimationSequence getSequence(int arg0, int arg1) {
		return null;
	}
}
