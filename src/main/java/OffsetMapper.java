final class OffsetMapper {
	static int map(int arg0, byte arg1) {
		return 0;
	}
}
