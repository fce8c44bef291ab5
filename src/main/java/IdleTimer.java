final class IdleTimer {
	void touch(int arg0) {
	}
}
