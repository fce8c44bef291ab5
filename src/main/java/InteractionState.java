final class InteractionState {
	static int lockCount;
}
