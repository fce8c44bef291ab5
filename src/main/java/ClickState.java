/**
 * Holds one shared text naming the mapdots sprites.
 */
final class ClickState {
	static u mapDotSpriteName = TextFactory.create((byte) -60, "mapdots");
}
