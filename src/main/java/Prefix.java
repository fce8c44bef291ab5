final class Prefix {
	static u amountSeparator;
	static Unk__ archive;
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
	static Unk__ updater;
	static u waitText;

	int completion(boolean arg0) {
		return 0;
	}
	void getFile(byte arg0, Unk__ arg1, Unk__ arg2) {
	}
	void handle(int arg0, byte[] arg1, boolean arg2, int arg3, byte arg4) {
	}
	boolean hasFile(int arg0, Unk__ arg1, Unk__ arg2) {
		return false;
	}
	boolean isLoaded(int arg0) {
		return false;
	}
	int progress(byte arg0) {
		return 0;
	}
	void update(int arg0, int arg1, int arg2) {
	}
}
