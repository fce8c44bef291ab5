class BaseBuffer {
	static Unk__ activeTable;
	static Unk__ buffers;
	static u captionText;
	static int currentPacket;
	static int[] directions;
	static int[] entryIds;
	static u headingText;
	static int hintOffsetX;
	static Unk__ host;
	BaseBuffer next;
	static int opcode;
	static Buffer pendingBuffer;
	static Unk__ pendingLoaders;
	static Unk__ poolBuffer;
	BaseBuffer previous;
	static SystemLink signlink;
	static int titleResource;
	static u titleText;

	void unlink(int arg0) {
	}
}
