class BaseBuffer {
	static Unk__ activeTable;
	static Unk__ archive;
	static Unk__ buffers;
	static u captionText;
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

	static void forId(int arg0, int arg1) {
	}
	static Unk__ get(int arg0, int arg1) {
		return null;
	}
	static ChunkTable getDefinition(int arg0, int arg1) {
		return null;
	}
	static Unk__ getItemDef(int arg0, int arg1) {
		return null;
	}
	void unlink(int arg0) {
	}
}
