/**
 * Holds one static flash colour value, zero until set.
 */
final class Menu {
	static int flashColor;
}
