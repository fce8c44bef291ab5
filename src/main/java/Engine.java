/**
 * Shares the local player, two chat ScreenBuffers, flags for which groups are loaded, an index and
 * several texts.
 */
final class Engine {
	static u captionText;
	static ScreenBuffer chatBottomBuffer;
	static boolean[] groupLoaded;
	static u headingText;
	static u labelText;
	static Player2 localPlayer;
	static int packet235Count;
	static int selectedIndex;
	static ScreenBuffer chatboxBuffer;
	static u titleText;
}
