final class MemberResolver {
	void findField(Unk__ arg0, String arg1, int arg2) {
	}
	void findMethod(Unk__ arg0, byte arg1, Class[] arg2, String arg3) {
	}
}
