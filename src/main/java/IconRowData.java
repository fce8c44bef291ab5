final class IconRowData {
	static int[] sampleBuffer = new int[1000];
}
