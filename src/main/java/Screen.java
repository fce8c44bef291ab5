final class Screen {
	static boolean redrawNeeded;
}
