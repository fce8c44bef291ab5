final class Interfaces {
	static int activeId;
	static Unk__ cache;
}
