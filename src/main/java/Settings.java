/**
 * Holds one shared static int, limit; the class has no logic.
 */
final class Settings {
	static int limit;
}
