final class Magic {
	static u captionText;
	static int code20Third;
	static int code26Third;
	static int code4Third;
	static u headingText;
	static int[] hueSums = new int[104];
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
