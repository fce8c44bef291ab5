final class UnderlayDefs {
	static UnderlayType get(int arg0, int arg1) {
		return null;
	}
}
