/**
 * Holds one static option-filter flag, false until set.
 */
final class MenuSettings {
	static boolean filterOptions;
}
