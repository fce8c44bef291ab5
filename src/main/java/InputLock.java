final class InputLock {
	static int lock;
}
