final class SessionState {
	static boolean initialized;
}
