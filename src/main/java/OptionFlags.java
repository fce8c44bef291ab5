final class OptionFlags {

	static boolean hasOption(int arg0, int arg1) {
		return false;
	}
}
