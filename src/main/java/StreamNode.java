/**
 * Base node for mixable streams. Each hook has an empty default: zero cost and weight, no
 * children, and mix and skip do nothing.
 */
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
	void mix(int[] buffer, int offset, int count) {
	}
	StreamNode nextChild() {
		return null;
	}
	void skip(int count) {
	}
	int weight() {
		return 0;
	}
}
