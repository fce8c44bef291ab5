final class ClientSettings {
	static u countProgressText;
	static int deferredMode;
	static u loadingCompleteText;
	static int pendingY;
}
