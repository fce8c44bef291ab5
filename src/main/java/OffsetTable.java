final class OffsetTable extends ObjectModel {
	static u captionText;
	static int code14First;
	static int code23First;
	static int code6First;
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
