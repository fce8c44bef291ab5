final class TextureLoader {
	static u currentLabel;

	TextureLoader(Unk__ arg0, Prefix arg1, int arg2, double arg3, int arg4) {
	}
}
