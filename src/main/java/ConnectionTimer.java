/**
 * Counts ticks since data came in; Input.pollEvent sets it to 0 on each packet payload it reads.
 */
final class ConnectionTimer {
	static int ticksSinceData;
}
