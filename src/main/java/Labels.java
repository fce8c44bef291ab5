final class Labels {
	static u fpsLabel;
	static u label = TextFactory.create((byte) -60, "l");
}
