final class Indices {
	static Unk__ animParams;
}
