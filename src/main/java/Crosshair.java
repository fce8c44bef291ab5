/**
 * Shares modalInterface, which starts at -1, and an option46Count tally as statics.
 */
final class Crosshair {
	static int modalInterface = -1;
	static int option46Count;
}
