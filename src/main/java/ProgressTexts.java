final class ProgressTexts {
	static u pendingSuffix;
	static u sceneReadyText;
	static int scrollSprites;
}
