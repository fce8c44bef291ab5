/**
 * Holds two texts made by TextFactory.create when the class loads.
 */
final class Labels {
	static u fpsLabel = TextFactory.create((byte) -60, "Fps:");
	static u label = TextFactory.create((byte) -60, "l");
}
