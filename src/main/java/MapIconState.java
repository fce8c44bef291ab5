final class MapIconState {
	static int mode;
	static int tailCount;
}
