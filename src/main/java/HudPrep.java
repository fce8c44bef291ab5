/**
 * prepare has an empty body, so a call to it changes nothing; its guard is ignored.
 */
final class HudPrep {
	static void prepare(int guard) {
	}
}
