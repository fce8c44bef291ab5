final class Engine {
	static u captionText;
	static int chatBottomBuffer;
	static boolean[] groupLoaded;
	static u headingText;
	static Unk__ instance;
	static u labelText;
	static boolean[] loadedFlags;
	static Player2 localPlayer;
	static int packet235Count;
	static int[] rowBuffer;
	static Unk__ scene;
	static int selectedIndex;
	static int sideBuffer;
	static u titleText;
}
