final class IoResults {
	static Unk__ completed;
}
