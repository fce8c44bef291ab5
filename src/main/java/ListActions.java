final class ListActions {
	static boolean commandFlag;
}
