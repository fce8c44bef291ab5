final class PacketState {
	static int sceneIndex;
	static int size;
}
