final class IdentityKits {
	static int countLoaded(boolean arg0, Prefix arg1, Unk__ arg2) {
		return 0;
	}
}
