/**
 * Holds one static marker coordinate, zero until set.
 */
final class Marker {
	static int markerY;
}
