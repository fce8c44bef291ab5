final class Chatbox extends ColorCodes {
	static int[] childDefs;
	static u code16First = TextFactory.create((byte) -60, "Server reply code 16");
	static int[] flameBuffer;
	static u highTierTag = TextFactory.create((byte) -60, "@gr2@");
	static u ignoreNotice = TextFactory.create((byte) -60, " from your ignore list first");
	static long targetHash;
	static int walkCount;

	// An enum (MapTileRenderer.loadEnum: config group 8, a file an enum): keys with a text or int
	// value each, read by scripts (opcodes 3400 and 3408). The statics are others'.
	int count;
	int defaultInt;
	u defaultString = BufferedFile.emptyText;
	int[] intValues;
	int keyType;
	int[] keys;
	u[] stringValues;
	int valueType;

	// Opcodes: 1 the key type and 2 the value type (a byte each, a type letter), 3 the default
	// text, 4 the default int, 5 the text values and 6 the int values (a short count, then an int
	// key and its value each); 0 ends.
	void decode(Buffer buffer, boolean guard) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				keyType = buffer.readUnsignedByte(0);
			} else if (opcode == 2) {
				valueType = buffer.readUnsignedByte(0);
			} else if (opcode == 3) {
				defaultString = buffer.readString(-97);
			} else if (opcode == 4) {
				defaultInt = buffer.readInt((byte) 127);
			} else if (opcode == 5 || opcode == 6) {
				count = buffer.readUnsignedShort((byte) 24);
				keys = new int[count];
				stringValues = new u[count];
				intValues = new int[count];
				for (int index = 0; index < count; index++) {
					keys[index] = buffer.readInt((byte) 127);
					if (opcode == 5) {
						stringValues[index] = buffer.readString(-97);
					} else {
						intValues[index] = buffer.readInt((byte) 127);
					}
				}
			}
		}
	}
}
