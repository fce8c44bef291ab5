final class RenderOrder {
	static u headerText;
	static int[] levels;
}
