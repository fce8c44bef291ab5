/**
 * Holds the sprite name "tabtop", which FloorLoader.frameNames lists among the frame sprites.
 */
final class FrameNames {
	static u tabTopName = TextFactory.create((byte) -60, "tabtop");
}
