/**
 * Holds shared option state: a prefix mode, a corner sprite and a filter flag.
 */
final class Options {
	static int altPrefixMode;
	static Sprite cornerIcon;
	static boolean filterOptions;
}
