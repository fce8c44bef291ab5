final class HintArrow {
	static int compassWidths;
	static int type;
}
