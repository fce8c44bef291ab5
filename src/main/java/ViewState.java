final class ViewState {
	static int cameraHeight;
	static int code22First;
	static int codeMinus1Third;
	static int index;
	static int offset;
	static int regionX;
}
