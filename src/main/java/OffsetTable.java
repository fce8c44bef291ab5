final class OffsetTable extends ObjectModel {
	static u captionText;
	static u code14First = TextFactory.create((byte) -60, "Server reply code 14");
	static int errorCount;
	static u headingText;
	static int hintX;
	static u labelText;
	static int packet126Count;
	static u promptText;
	static u titleText;

	OffsetTable(int id, int type, int orientation, int heightSW, int heightSE, int heightNE, int heightNW, int animationId, boolean randomFrame, ObjectModel previous) {
	}
}
