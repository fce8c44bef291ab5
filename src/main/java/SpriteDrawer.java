final class SpriteDrawer {
	static void drawSprite(int arg0, Unk__ arg1, int arg2, int arg3) {
	}
}
