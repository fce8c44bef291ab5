final class HintArrow {
	static int type;
}
