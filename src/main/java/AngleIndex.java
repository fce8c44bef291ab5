/**
 * Extends Buffer with bit reads and cipher-keyed opcodes. beginBits starts bitPosition at
 * bufferPosition's byte, and readBits takes count bits, highest first, across bytes: 3 bits at
 * position 6 are the low 2 of one byte, then the top bit of the next. endBitAccess rounds up to a
 * whole byte. beginPacket adds the cipher's next value to the opcode, and readOpcode subtracts it
 * and keeps 0 to 255, so initCipher must come first.
 */
final class AngleIndex extends Buffer {
	int bitPosition;
	static u captionText;
	IsaacCipher cipher;
	static int entryCount;
	static int[] messageTypes = new int[100];
	static int savedAltSprite;
	static int secondaryFade;
	static int selection;
	static int timer;
	static u titleText;
	// The side of its tile a wall stands on, one bit for each orientation; the corners' bits
	// (ActorTable.cornerDirections) follow above them.
	static int[] wallDirections = { 1, 2, 4, 8 };
	static int yaw;

	AngleIndex(int size) {
		super(size);
	}
	void beginBits(int guard) {
		bitPosition = bufferPosition * 8;
	}
	void beginPacket(int opcode, int guard) {
		buffer[bufferPosition++] = (byte) (opcode + cipher.next());
	}
	void endBitAccess(byte guard) {
		bufferPosition = (bitPosition + 7) / 8;
	}
	void initCipher(int[] seeds, int guard) {
		cipher = new IsaacCipher(seeds);
	}
	int readBits(byte guard, int count) {
		int bytePos = bitPosition >> 3;
		int bitsLeft = 8 - (bitPosition & 7);
		int value = 0;
		bitPosition += count;
		for (; count > bitsLeft; bitsLeft = 8) {
			value += (buffer[bytePos++] & (1 << bitsLeft) - 1) << count - bitsLeft;
			count -= bitsLeft;
		}
		if (count == bitsLeft) {
			value += buffer[bytePos] & (1 << bitsLeft) - 1;
		} else {
			value += buffer[bytePos] >> bitsLeft - count & (1 << count) - 1;
		}
		return value;
	}
	int readOpcode(int guard) {
		return buffer[bufferPosition++] - cipher.next() & 0xff;
	}
	int remainingBits(int size, boolean guard) {
		return size * 8 - bitPosition;
	}
}
