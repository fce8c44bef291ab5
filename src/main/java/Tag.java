final class Tag extends BaseBuffer {
	static int code17First;
	byte[] data;
	int extra;
	Panel file;
	static int gameInterface;
	Prefix handler;
	static Object payload;
	static boolean pending;
	static u shortPrefix;
	int state;

	static void notifyQueue(int arg0) {
	}
}
