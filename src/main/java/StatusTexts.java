/**
 * Holds the status texts for archive-index loading progress and for finished sprite loading.
 */
final class StatusTexts {
	static u archiveProgressText = TextFactory.create((byte) -60, "Loading archive indexes - ");
	static u spritesReadyText = TextFactory.create((byte) -60, "Loaded sprites");
}
