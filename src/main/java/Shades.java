final class Shades {
	static int[] baseValues;
	static u captionText;
	static int shadowColour;
	static u titleText;
	static int xStep;
}
