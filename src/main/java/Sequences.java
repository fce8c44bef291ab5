final class Sequences {
	static Unk__ cache;
}
