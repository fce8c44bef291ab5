final class SortLabels {
	static u labelOff;
}
