final class Landscape {
	static int tileFlags;
}
