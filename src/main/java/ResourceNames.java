/**
 * Builds u values from "mapmarker" and "Set up the viewport", and keeps pointerY.
 */
final class ResourceNames {
	static u cursorSpriteName = TextFactory.create((byte) -60, "mapmarker");
	static int pointerY;
	static u viewportReadyText = TextFactory.create((byte) -60, "Set up the viewport");
}
