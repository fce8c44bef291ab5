/**
 * Holds the current loading text and a final progress text prefix.
 */
final class LoadingMessages {
	static u current;
	static u finalProgressText = TextFactory.create((byte) -60, "Loading interfaces - ");
}
