final class WorkerState {
	static int baseIndex;
	static int pendingCount;
}
