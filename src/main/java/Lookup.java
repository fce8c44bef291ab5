final class Lookup {
	static Unk__ getAnimation(int arg0, int arg1) {
		return null;
	}
	static u[] reorder(byte arg0, u[] arg1) {
		return null;
	}
}
