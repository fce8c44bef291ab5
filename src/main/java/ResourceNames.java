final class ResourceNames {
	static u cursorSpriteName;
	static int pointerY;
	static u viewportReadyText = TextFactory.create((byte) -60, "Set up the viewport");
}
