final class Viewer {
	static int range;
}
