final class StatExperience {
	static int[] values;
}
