final class Magic {
	static u captionText;
	static u code20Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code26Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code4Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u headingText;
	static int[] hueSums;
	static u labelText;
	static int packet131Count;
	static u titleText;

	static void clearAll(int arg0) {
	}
	static void selectOption(int arg0) {
	}
	void update(int arg0) {
	}
}
