final class MapBase {
	static int baseY;
}
