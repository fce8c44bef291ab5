final class ProgressTexts {
	static u pendingSuffix;
	static u sceneReadyText = TextFactory.create((byte) -60, "Created the scene");
	static Sprite[] scrollSprites;
}
