final class AngleIndex extends Buffer {
	static u captionText;
	static int entryCount;
	int length;
	static int[] messageTypes;
	int payload;
	int position;
	static int savedAltSprite;
	static int secondaryFade;
	static int selection;
	static int timer;
	static u titleText;
	static int[] wallDirections;
	static int yaw;

	AngleIndex(int arg0) {
	}
	void addPoint(int arg0, int arg1) {
	}
	void align(byte arg0) {
	}
	void beginBitAccess(int arg0) {
	}
	void beginBits(int arg0) {
	}
	void beginPacket(int arg0, int arg1) {
	}
	void beginPath(int arg0, int arg1) {
	}
	void createPacket(int arg0, int arg1) {
	}
	void drawLine(int arg0, int arg1) {
	}
	void drawMarker(int arg0, byte arg1) {
	}
	void drawText(byte arg0, int arg1) {
	}
	void endBitAccess(byte arg0) {
	}
	void fill(int arg0, boolean arg1) {
	}
	void finishBlock(byte arg0, int arg1) {
	}
	void initCipher(int[] arg0, int arg1) {
	}
	void isOpaque(int arg0, byte arg1) {
	}
	void isTileEnabled(int arg0, int arg1) {
	}
	void putByte(int arg0, int arg1) {
	}
	void putInt(int arg0, int arg1) {
	}
	void putIntAlt(int arg0, int arg1) {
	}
	void putIntLE(int arg0, int arg1) {
	}
	void putLong(int arg0, long arg1) {
	}
	void putMedium(boolean arg0, int arg1) {
	}
	void putMedium(byte arg0, int arg1) {
	}
	void putShort(int arg0, byte arg1) {
	}
	void putShortAdd(int arg0, boolean arg1) {
	}
	void putShortLE(byte arg0, int arg1) {
	}
	void putShortLE(int arg0, int arg1) {
	}
	void putSizeByte(int arg0, boolean arg1) {
	}
	void putSmart(int arg0, boolean arg1) {
	}
	void putValue(int arg0, int arg1) {
	}
	void putWord(byte arg0, int arg1) {
	}
	int readA(int arg0) {
		return 0;
	}
	int readB(byte arg0) {
		return 0;
	}
	int readBits(byte arg0, int arg1) {
		return 0;
	}
	int readC(int arg0) {
		return 0;
	}
	int readD(byte arg0) {
		return 0;
	}
	int readE(int arg0) {
		return 0;
	}
	int readFlag(byte arg0, int arg1) {
		return 0;
	}
	int readIntB(boolean arg0) {
		return 0;
	}
	int readSignedByte(int arg0) {
		return 0;
	}
	int readSignedByteNegate(byte arg0) {
		return 0;
	}
	int readUnsignedByteAdd(byte arg0) {
		return 0;
	}
	int readUnsignedByteNegate(int arg0) {
		return 0;
	}
	int readUnsignedByteSubtract(byte arg0) {
		return 0;
	}
	int readUnsignedShortAdd(int arg0) {
		return 0;
	}
	int readUnsignedShortLittleEndian(int arg0) {
		return 0;
	}
	int readUnsignedShortLittleEndianAdd(byte arg0) {
		return 0;
	}
	int remainingBits(int arg0, boolean arg1) {
		return 0;
	}
	void setClip(int arg0, int arg1) {
	}
	void setFlag(int arg0, int arg1) {
	}
	void skip(int arg0) {
	}
	void writeBytes(int arg0, boolean arg1, int arg2, int arg3) {
	}
	void writeCredentials(int arg0, int arg1, int arg2) {
	}
	void writeGameString(Unk__ arg0, int arg1) {
	}
	void writeGameString(u arg0, int arg1) {
	}
	void writeLengthByte(int arg0, boolean arg1) {
	}
	void writeOpcode(int arg0, int arg1) {
	}
	void writeString(u arg0, int arg1) {
	}
	void writeText(int arg0, int arg1) {
	}
}
