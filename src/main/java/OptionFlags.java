final class OptionFlags {
	static int[] maskUpdates;

	static boolean hasOption(int arg0, Unk__ arg1) {
		return false;
	}
}
