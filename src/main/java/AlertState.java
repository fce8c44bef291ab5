/**
 * Holds a single static flag, active, which starts false.
 */
final class AlertState {
	static boolean active;
}
