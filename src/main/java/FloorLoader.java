final class FloorLoader {
	static int loadedCount(Prefix arg0, int arg1) {
		return 0;
	}
}
