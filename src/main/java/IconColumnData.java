final class IconColumnData {
	static int[] buffer;
}
