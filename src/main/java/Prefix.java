final class Prefix extends CacheArchive {
	static u amountSeparator;
	static u arrowsName;
	static int[] bitMasks;
	static u captionText;
	int crc;
	static u cursor;
	static u headingText;
	static int[] ids;
	static u labelText;
	static u normalText;
	static u titleText;
	static Prefix updater;
	static u waitText;

	Prefix(boolean shouldDiscardRaw, boolean shouldDiscardOnRead) {
		super(shouldDiscardRaw, shouldDiscardOnRead);
	}

	int completion(boolean arg0) {
		return 0;
	}
	void handle(int arg0, byte[] arg1, boolean arg2, int arg3, byte arg4) {
	}
	void deliver(int arg0, boolean arg1, byte[] arg2, int arg3, boolean arg4) {
	}
	int progress(byte arg0) {
		return 0;
	}
	void update(int arg0, int arg1, int arg2) {
	}
	void update(int guard) {
	}
}
