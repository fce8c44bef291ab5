final class OffsetTable {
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

	OffsetTable(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, boolean arg8, Object arg9) {
	}
}
