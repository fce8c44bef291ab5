final class OptionChecks {
	static int option31Count;

	static boolean canExamine(int arg0, int arg1) {
		return false;
	}
}
