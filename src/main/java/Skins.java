final class Skins {
	static Unk__ cache;
}
