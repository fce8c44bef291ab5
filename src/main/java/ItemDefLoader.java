final class ItemDefLoader {
	static ItemDef load(int arg0, int arg1) {
		return null;
	}
}
