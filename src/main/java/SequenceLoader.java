final class SequenceLoader {
	static Sprite bannerSprite;
	static int sequenceTable;

	static void setup(Unk__ arg0, Unk__ arg1, int arg2, Unk__ arg3) {
	}
}
