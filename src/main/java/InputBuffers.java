final class InputBuffers {
	static u chatText;
	static Unk__ dialogEntry;
	static Unk__ dialogText;
	static u emptyText;
	static Unk__ promptText;
}
