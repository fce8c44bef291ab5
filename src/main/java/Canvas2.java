final class Canvas2 {
	int lineHeight;

	Canvas2(Unk__ arg0, int[] arg1, Unk__ arg2, Unk__ arg3, Unk__ arg4) {
	}
	int charWidth(int arg0) {
		return 0;
	}
	void drawCentered(int arg0, int arg1, int arg2, int arg3) {
	}
	void drawCentered(u arg0, int arg1, int arg2, int arg3) {
	}
	void drawString(Unk__ arg0, int arg1, int arg2, int arg3) {
	}
	void drawString(u arg0, int arg1, int arg2, int arg3, boolean arg4, int arg5) {
	}
	void drawText(u arg0, int arg1, int arg2, int arg3) {
	}
	void drawTextBold(u arg0, int arg1, int arg2, int arg3) {
	}
	void drawTextOutlined(u arg0, Unk__ arg1, Unk__ arg2, int arg3, int arg4) {
	}
	void drawTextStyled(u arg0, Unk__ arg1, Unk__ arg2, int arg3, int arg4) {
	}
	void drawWrapped(Unk__ arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean arg6, int arg7, int arg8, int arg9) {
	}
	int measure(Unk__ arg0) {
		return 0;
	}
	int measure(u arg0) {
		return 0;
	}
	int textWidth(u arg0) {
		return 0;
	}
	int width(u arg0) {
		return 0;
	}
}
