final class StatusTexts {
	static u archiveProgressText;
	static u spritesReadyText;
}
