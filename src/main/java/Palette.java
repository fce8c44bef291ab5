final class Palette {
	static int[] hslToRgb;
	static Unk__ textureLoader;
}
