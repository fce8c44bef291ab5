/**
 * Holds shared static texts, a poll time and a packet count, plus each instance's renderable and
 * uid.
 */
final class Model {
	static u captionText;
	static u defaultEntry = TextFactory.create((byte) -60, "Loading ignore list");
	static u headingText;
	static long lastPollTime;
	static u levelOpen = TextFactory.create((byte) -60, " (");
	static int packet216Count;
	ObjectModel renderable;
	static u titleText;
	int uid;
}
