final class Model {
	static u captionText;
	static u defaultEntry;
	static u headingText;
	static long lastPollTime;
	static u levelOpen;
	static int packet216Count;
	ObjectModel renderable;
	static u titleText;
	int uid;
}
