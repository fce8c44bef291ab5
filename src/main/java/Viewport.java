/**
 * Holds the menu interface id, which starts at -1.
 */
final class Viewport {
	static int menuInterface = -1;
}
