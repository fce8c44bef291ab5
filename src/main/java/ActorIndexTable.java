import java.net.Socket;

final class ActorIndexTable {
	static CacheArchive archive;
	static u captionText;
	static u firstLabel;
	static u headingText;
	static u labelText;
	static u[] menuTexts;
	static int packet148Count;
	static int[] playerIndices;
	static u promptText;
	static int recordPacketCount;
	static u selectedItemOption;
	static u[] stateLabels;
	static int table;
	static u titleText;

	ActorIndexTable(Socket arg0, Unk__ arg1) {
	}
	int available(int arg0) {
		return 0;
	}
	void close(byte arg0) {
	}
	void read(byte arg0, Unk__ arg1, int arg2, Unk__ arg3) {
	}
	int readByte(byte arg0) {
		return 0;
	}
	void readBytes(byte arg0, int arg1, int arg2, int arg3) {
	}
	static void update(int arg0) {
	}
	void write(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
	void writeBytes(int arg0, int arg1, int arg2, int arg3) {
	}
}
