final class GameData {
	static int offsetFor(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}
}
