final class NpcList {
	static int state;
}
