final class Players {
	static int eventCount;
	static Unk__ local;
}
