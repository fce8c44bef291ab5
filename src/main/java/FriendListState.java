final class FriendListState {
	// The friend server: 0 while the friend list loads, 1 while connecting, 2 when it is loaded.
	static int status;
}
