final class CameraTarget {
	static int value;
}
