final class Overlays {
	static Unk__ cache;
}
