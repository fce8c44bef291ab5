final class SpotDefs {
	static boolean active;

	static Unk__ find(int arg0, boolean arg1) {
		return null;
	}
}
