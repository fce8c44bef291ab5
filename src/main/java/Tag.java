final class Tag extends BaseBuffer {
	static int code17First;
	int data;
	int extra;
	Unk__ file;
	static int gameInterface;
	Unk__ handler;
	Panel panel;
	static Unk__ payload;
	static boolean pending;
	Prefix prefix;
	static u shortPrefix;
	int state;
	int type;

	static void notifyQueue(int arg0) {
	}
}
