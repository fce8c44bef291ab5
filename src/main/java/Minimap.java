final class Minimap {
	static int phase;
}
