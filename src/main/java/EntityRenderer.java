final class EntityRenderer extends BaseBuffer {
	static boolean active;
	static u captionText;
	static u code25Third = TextFactory.create((byte) -60, "Login refused by the server");
	int[] counts;
	static byte[][] data;
	static int dragStartY;
	static int frameId;
	static int[] hashes;
	static u headingText;
	static u hintText;
	int[] ids;
	static u labelText;
	static int[] menuOpcodes;
	static u noticeText;
	static int[] palette;
	static boolean pending;
	static u promptText;
	static u titleText;
	static int[] typeCodes;
	int[] values;

	static void refresh(boolean arg0, Npc arg1, int arg2) {
	}
	static void reset(int arg0) {
	}
	static void selectTile(int arg0, int arg1, byte arg2) {
	}
	static void updatePlayer(boolean arg0, Player2 arg1, int arg2) {
	}
}
