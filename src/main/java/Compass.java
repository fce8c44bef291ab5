final class Compass {
	static Unk__ sprite;
}
