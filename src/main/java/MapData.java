final class MapData {
	static u effectAltPrefix4;
	static u effectPrefix4;
	static int zoom;
}
