final class WorkerSync {
	static int lock;
}
