final class ItemSelection {
	static int state;
}
