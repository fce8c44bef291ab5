final class FontData {
	FontData(byte[] arg0) {
	}
	int lineCount(u arg0, int arg1) {
		return 0;
	}
	int lineWidth(u arg0, int arg1) {
		return 0;
	}
}
