final class ViewState {
	static int cameraHeight;
	static u code22First = TextFactory.create((byte) -60, "Server reply code 22");
	static int index;
}
