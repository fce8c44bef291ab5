final class NumberText {
	static u toText(Unk__ arg0, int arg1) {
		return null;
	}
	static u toText(int arg0, int arg1) {
		return null;
	}
}
