final class SharedData {
	static Unk__ cache;
	static u emptyText;
	static int[] friendData;
}
