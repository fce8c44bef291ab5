final class Targeting {
	static boolean initialised;
}
