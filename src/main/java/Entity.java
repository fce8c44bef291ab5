final class Entity {
	static int addCount;
	static u captionText;
	static int mode;
	static int selectedOption;
	static u titleText;

	static void sendPlayerMenu(Player2 arg0, int arg1, int arg2, int arg3, int arg4) {
	}
}
