final class ListSizes {
	static int listSize;
}
