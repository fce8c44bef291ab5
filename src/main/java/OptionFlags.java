final class OptionFlags {

	static boolean hasOption(int arg0, Unk__ arg1) {
		return false;
	}
}
