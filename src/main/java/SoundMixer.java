/**
 * Mixes a list of child streams as one: mix and skip pass each call to every child in list order,
 * so all children advance together. add, remove, mix and skip are synchronized on the mixer, so
 * adding or removing a stream never overlaps a mix or skip pass; firstChild and nextChild walk the
 * same list without that lock.
 */
final class SoundMixer extends StreamNode {
	NodeDeque streams = new NodeDeque();

	synchronized void add(StreamNode stream) {
		streams.appendNode(stream, -27557);
	}
	StreamNode firstChild() {
		return (StreamNode) streams.peekForward((byte) 50);
	}
	synchronized void mix(int[] buffer, int offset, int count) {
		for (StreamNode stream = (StreamNode) streams.peekForward((byte) 50); stream != null; stream = (StreamNode) streams.peekNext((byte) 107)) {
			stream.mix(buffer, offset, count);
		}
	}
	StreamNode nextChild() {
		return (StreamNode) streams.peekNext((byte) 107);
	}
	synchronized void remove(StreamNode stream) {
		stream.unlink(4071);
	}
	synchronized void skip(int count) {
		for (StreamNode stream = (StreamNode) streams.peekForward((byte) 50); stream != null; stream = (StreamNode) streams.peekNext((byte) 107)) {
			stream.skip(count);
		}
	}
}
