final class UiFlags {
	static boolean pending;
}
