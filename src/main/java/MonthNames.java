final class MonthNames {
	static u[] names;
}
