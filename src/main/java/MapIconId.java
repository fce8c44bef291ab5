final class MapIconId {
	DataInputStream result;
	int status;
}
