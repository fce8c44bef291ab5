/**
 * Shares the sprite name "status" and a wheel rotation value as statics.
 */
final class ImageLoader {
	static u statusSpriteName = TextFactory.create((byte) -60, "status");
	static int wheelRotation;
}
