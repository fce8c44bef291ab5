final class OverlayLighting {
	static int shade(int arg0, int arg1, boolean arg2) {
		return 0;
	}
}
