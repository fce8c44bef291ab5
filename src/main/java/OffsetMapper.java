final class OffsetMapper {
	static Unk__ map(int arg0, byte arg1) {
		return null;
	}
}
