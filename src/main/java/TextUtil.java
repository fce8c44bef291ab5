final class TextUtil {
	static u fromString(byte arg0, String arg1) {
		return null;
	}
	static u join(int arg0, u[] arg1) {
		return null;
	}
	static void setTint(boolean arg0, Unk__ arg1) {
	}
}
