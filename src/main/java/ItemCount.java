final class ItemCount {
	static u acceptText;
	static u actionText;
	static u answerText;
	static u bannerText;
	static u cancelText;
	static u captionText;
	static u choiceText;
	static int code10Second;
	static int code11Second;
	static int code12Second;
	static int code13Second;
	static int code14Second;
	static int code16Second;
	static int code17Second;
	static int code18Second;
	static int code20Second;
	static int code22Second;
	static int code23Second;
	static int code24Second;
	static int code25Second;
	static int code26Second;
	static int code27Second;
	static int code27Third;
	static int code3Second;
	static int code3Third;
	static int code4Second;
	static int code5Second;
	static int code6Second;
	static int code7Second;
	static int code8Second;
	static int code9Second;
	static int codeMinus1Second;
	static int codeMinus2Second;
	static int codeMinus2Third;
	static int codeMinus3Second;
	static u commandText;
	static u commentText;
	static u confirmText;
	static IndexedSprite cornerFlippedBoth;
	static int count;
	static u declineText;
	static int defaultSecond;
	static u detailText;
	static int dragTicks;
	static u endLabel;
	static u errorText;
	static u failureText;
	static u farewellText;
	static u footerText;
	static u greetingText;
	static u headerText;
	static u headingText;
	static u hintText;
	static long[] ignoreHashes;
	static u infoText;
	static int inputMode;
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
	static u thirdEntry;
	static u titleText;
	static u tooltipText;
	static u warningText;

	static long currentTime(int arg0) {
		return 0;
	}
	static long getTime(int arg0) {
		return 0;
	}
	static Sprite loadSprite(int guard, u name, CacheArchive archive, u parent) {
		int group = archive.getGroupId((byte) 13, name);
		int file = archive.getFileIndex(group, (byte) 37, parent);
		return Player2.loadSprite(group, -115, archive, file);
	}
}
