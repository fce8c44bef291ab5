final class SettingDefs {
	static Unk__ get(int arg0, int arg1) {
		return null;
	}
}
