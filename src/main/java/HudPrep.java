final class HudPrep {
	static void prepare(int arg0) {
	}
}
