final class Dims {
	static u adminLabel;
	static u captionText;
	static int chatHeight;
	static MapIconId connectRequest;
	static int counterValue;
	static boolean focusReported;
	static int height;
	static int idleLogoutTimer;
	static u lowerTierTag;
	static u secondIconTag;
	static u titleText;

	static void closeMenu(int arg0) {
	}
}
