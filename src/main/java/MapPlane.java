final class MapPlane {
	static int current;
}
