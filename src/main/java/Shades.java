final class Shades {
	// The skills' base levels, as scripts read them (CS1 opcode 2, CS2 3306); TileScene.currentLevels
	// holds the current levels and DisplayFlags.statValues the experience.
	static int[] baseValues = new int[25];
	static u captionText;
	// The scrollbar thumb's dark edges: a dark shade of its colour (CacheLoader.thumbColour).
	static int shadowColour = 0x322b21;
	static u titleText;
	static int xStep = 2;

	// A stat (Input.STAT): the stat, its experience (an int) and its current level; its base level
	// follows from the experience (ObjectModel.levelFor). The side panel is drawn again.
	static void readStat() {
		int stat = NodeDeque.inBuffer.readUnsignedByte(0);
		DisplayFlags.statValues[stat] = NodeDeque.inBuffer.readInt((byte) 127);
		TileScene.currentLevels[stat] = NodeDeque.inBuffer.readUnsignedByte(0);
		baseValues[stat] = ObjectModel.levelFor(DisplayFlags.statValues[stat]);
		u.dirtyFlag = true;
	}
}
