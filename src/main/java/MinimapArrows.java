final class MinimapArrows {
	static void drawRotatedSprite(int arg0, int arg1, Unk__ arg2, int arg3) {
	}
}
