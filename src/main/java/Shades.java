final class Shades {
	// The skills' base levels, as scripts read them (CS1 opcode 2, CS2 3306); TileScene.tileIds
	// holds the current levels and DisplayFlags.statValues the experience.
	static int[] baseValues = new int[25];
	static u captionText;
	static int shadowColour;
	static u titleText;
	static int xStep;
}
