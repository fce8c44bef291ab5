final class OptionFlags {
	static int[] maskUpdates;

	static boolean hasOption(int arg0, int arg1) {
		return false;
	}
}
