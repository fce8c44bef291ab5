final class ImageLoader {
	static u statusSpriteName;
	static int wheelRotation;

	static void loadSprite(int arg0, Unk__ arg1, Prefix arg2, Unk__ arg3) {
	}
}
