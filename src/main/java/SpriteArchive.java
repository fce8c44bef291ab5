final class SpriteArchive {
	static int fontIndex;
}
