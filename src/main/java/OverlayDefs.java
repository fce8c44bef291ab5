final class OverlayDefs {
	static OverlayType get(int arg0, int arg1) {
		return null;
	}
}
