final class CompassShape {
	static int lineStarts;
}
