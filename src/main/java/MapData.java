final class MapData {
	static u effectAltPrefix4;
	static u effectPrefix4;
	static int[][][] groundItems;
	static int historyIndex;
	static int zoom;
}
