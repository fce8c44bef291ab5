final class LoaderState {
	static u iconSpriteName;
	static int stage;
	static Sprite[] statusSprites;
}
