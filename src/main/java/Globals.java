/**
 * Gathers shared statics: texts, a frame LruCache built with 64, a node queue, counts and region
 * keys. Each instance also carries two ObjectModels and a uid.
 */
final class Globals {
	static u alertText = TextFactory.create((byte) -60, "Moderator option: Mute player for 48 hours: <ON>");
	static u captionText;
	static u continueText = TextFactory.create((byte) -60, "Click here to continue");
	static int count;
	static LruCache frameCache = new LruCache(64);
	static u headingText;
	static u label = TextFactory.create((byte) -60, "Location");
	static u labelText;
	static NodeDeque nodeQueue;
	static int optionCount;
	ObjectModel renderable;
	ObjectModel secondaryRenderable;
	static int[][] regionKeys;
	static u titleText;
	int uid;
}
