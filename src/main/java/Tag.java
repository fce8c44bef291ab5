final class Tag {
	static int code17First;
	int data;
	int extra;
	Unk__ file;
	static int gameInterface;
	Unk__ handler;
	int key;
	Panel panel;
	static Unk__ payload;
	static boolean pending;
	Prefix prefix;
	static u shortPrefix;
	int state;
	int type;

	static void notifyQueue(int arg0) {
	}
	void unlink(int arg0) {
	}
}
