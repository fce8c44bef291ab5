/**
 * Holds one shared counter, itemActionCount; the class has no logic.
 */
final class SpellOptions {
	static int itemActionCount;
}
