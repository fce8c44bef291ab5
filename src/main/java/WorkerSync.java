/**
 * Holds one static Object, created when the class is first loaded.
 */
final class WorkerSync {
	static Object lock = new Object();
}
