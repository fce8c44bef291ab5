final class Numbers {
	static u noticeLabel;

	static u toText(int arg0, int arg1) {
		return null;
	}
}
