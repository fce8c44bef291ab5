final class PointerState {
	static int savedPointerX;
}
