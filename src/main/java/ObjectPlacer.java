final class ObjectPlacer {
	static void capture(PendingObject arg0, int arg1) {
	}
}
