final class ActionGuard {
	static boolean allow(int arg0, ObjectDef arg1) {
		return false;
	}
}
