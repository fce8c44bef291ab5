class StreamNode extends BaseBuffer {
	boolean consumed;
	NodeRef group;
	StreamNode next;
	int priority;

	int cost() {
		return 0;
	}
	StreamNode firstChild() {
		return null;
	}
	void mix(int[] arg0, int arg1, int arg2) {
	}
	StreamNode nextChild() {
		return null;
	}
	void skip(int arg0) {
	}
	int weight() {
		return 0;
	}
}
