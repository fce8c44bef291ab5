final class Numbers {
	static u noticeLabel;

}
