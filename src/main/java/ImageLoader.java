final class ImageLoader {
	static u statusSpriteName;
	static int wheelRotation;
}
