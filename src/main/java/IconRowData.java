final class IconRowData {
	static int[] sampleBuffer;
}
