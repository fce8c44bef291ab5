/**
 * Holds many static texts and counters plus the ignore-list hashes; currentTime reads the system
 * clock and loadSprite resolves a sprite by name.
 */
final class ItemCount {
	static u acceptText;
	static u actionText;
	static u answerText;
	static u bannerText;
	static u cancelText;
	static u captionText;
	static u choiceText;
	static u commandText;
	static u commentText;
	static u confirmText;
	static IndexedSprite cornerFlippedBoth;
	static int count;
	static u declineText;
	static u detailText;
	static int dragTicks;
	static u endLabel = TextFactory.create((byte) -60, " ->");
	static u errorText;
	static u failureText;
	static u farewellText;
	static u footerText;
	static u greetingText;
	static u headerText;
	static u headingText;
	static u hintText;
	// The name hashes of the ignore list (ObjectDefinition2.ignoreCount of them).
	static long[] ignoreHashes = new long[100];
	static u infoText;
	static u labelText;
	static u noteText;
	static u noticeText;
	static u optionText;
	static int playerCount;
	static u promptText;
	static u questionText;
	static u reasonText;
	static u remarkText;
	static u replyText;
	static int requestCount;
	static u requestText;
	static u responseText;
	static u resultText;
	static u statusText;
	static u successText;
	static u summaryText;
	static u thirdEntry = TextFactory.create((byte) -60, "Please wait...");
	static u titleText;
	static u tooltipText;
	static u warningText;

	/**
	 * Milliseconds since the epoch from the system clock, so the value can jump if that clock is
	 * changed.
	 */
	static long currentTime(int guard) {
		return System.currentTimeMillis();
	}
	/**
	 * Resolves name to a group id, then parent to a file index inside that group, and loads that
	 * file's sprite through Player2.loadSprite.
	 */
	static Sprite loadSprite(int guard, u name, CacheArchive archive, u parent) {
		int group = archive.getGroupId((byte) 13, name);
		int file = archive.getFileIndex(group, (byte) 37, parent);
		return Player2.loadSprite(group, -115, archive, file);
	}
}
