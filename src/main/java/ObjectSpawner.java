final class ObjectSpawner {
	static void updateEntry(int arg0, int arg1, int arg2, int arg3, Unk__ arg4, byte arg5, int arg6, int arg7, int arg8, int arg9) {
	}
}
