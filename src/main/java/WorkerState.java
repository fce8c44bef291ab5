/**
 * Two static int counters, both zero until some code assigns them.
 */
final class WorkerState {
	static int idleCountdown;
	static int packet108Count;
}
