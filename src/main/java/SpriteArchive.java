final class SpriteArchive {
	static u fontIndex;
}
