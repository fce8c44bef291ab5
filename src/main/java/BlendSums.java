final class BlendSums {
	static int[] lightnessSums = new int[104];
}
