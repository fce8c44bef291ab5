final class Destination {
	static int tileY;
}
