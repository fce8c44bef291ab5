final class Labels {
	static u fpsLabel;
	static u label;
}
