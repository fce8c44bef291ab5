final class ResourceNames {
	static u cursorSpriteName;
	static int pointerY;
	static u viewportReadyText;
}
