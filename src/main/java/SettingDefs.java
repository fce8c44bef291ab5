final class SettingDefs {
	static hd get(int arg0, int arg1) {
		return null;
	}
}
