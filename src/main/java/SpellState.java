final class SpellState {
	static int flags;
	static int option52Count;
}
