final class MapIconState {
	static int mode;
}
