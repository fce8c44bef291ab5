final class TitleAudio {
	static void start(boolean arg0, int arg1, Unk__ arg2, Unk__ arg3, u arg4, int arg5, int arg6) {
	}
}
