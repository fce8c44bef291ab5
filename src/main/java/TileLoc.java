final class TileLoc extends BaseBuffer {
	int amount;
	static u captionText;
	static ObjectDef[][] groupDefinitions;
	int itemId;
	static ObjectDef[][] tiles;
	static u titleText;

	// The six bits of a component's flags (NodeDeque.resolveFlags) that its decoder puts at bits
	// 11 to 16: what a spell or item used on it may target.
	static int extract(int flags, byte guard) {
		return flags >> 11 & 0x3f;
	}
}
