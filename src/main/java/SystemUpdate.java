final class SystemUpdate {
	static int timer;
}
