final class SharedData {
	static Unk__ cache;
	static int[] friendData;
}
