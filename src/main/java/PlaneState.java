final class PlaneState {
	static int currentPlane;
	static int option21Count;
}
