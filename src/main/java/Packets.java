final class Packets {
	static u targetArrow;

	static int getFlags(ObjectDef arg0, byte arg1) {
		return 0;
	}
}
