/**
 * The one monitor that the input listeners hold while they write shared mouse state.
 */
final class InputLock {
	static Object lock = new Object();
}
