final class LoaderState {
	static u iconSpriteName = TextFactory.create((byte) -60, "icons");
	static int stage;
	static Sprite[] statusSprites;
}
