final class DataBuffer {
	int crc;
}
