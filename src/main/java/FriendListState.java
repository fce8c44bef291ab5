final class FriendListState {
	static int status;
}
