final class ScreenHud {
	static u captionText;
	static u headingText;
	static u hintText;
	static u labelText;
	static u noticeText;
	static boolean optionFilter;
	static u promptText;
	static int selectedSlotIndex;
	// The colours of overhead chat 0 to 5: yellow, red, green, cyan, purple and white.
	static int[] textColors = { 16776960, 16711680, 65280, 65535, 16711935, 16777215 };
	static u titleText;
	static int walkOptionCount;
	static byte xorKey;

	void init(int guard, byte[] data) {
	}
	static Constants loadConstants(boolean guard, int arg1, int arg2, int arg3, int arg4) {
		return null;
	}
	// The NPCs' update blocks, one for each index the movement bits named: a mask byte, then for
	// 0x1 a new definition id and the blocks players share (Actor.readMasks).
	static void update(byte guard) {
		for (int i = 0; i < IntHashTable.updateCount; i++) {
			Npc npc = Bank.npcs[Animation.updateIndices[i]];
			int mask = NodeDeque.inBuffer.readUnsignedByte(0);
			if ((mask & 0x1) != 0) {
				npc.setDefinition(GameScreen.loadNpcDefinition((byte) 124, NodeDeque.inBuffer.readUnsignedShort((byte) 24)));
			}
			npc.readMasks(mask);
		}
	}
}
