// A varbit: the bits lowBit to highBit of the varp flagIndex.
final class FlagDefinition extends ColorCodes {
	static LruCache cache = new LruCache(64);
	int flagIndex;
	int highBit;
	int lowBit;

	// The plainest layout: the varp (short), then the low and the high bit (a byte each).
	void decode(Buffer buffer) {
		flagIndex = buffer.readUnsignedShort((byte) 24);
		lowBit = buffer.readUnsignedByte(0);
		highBit = buffer.readUnsignedByte(0);
	}
}
