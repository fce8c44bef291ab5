final class ProgressTexts {
	static u pendingSuffix;
	static u sceneReadyText;
	static Sprite[] scrollSprites;
}
