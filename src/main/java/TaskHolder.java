/**
 * Holds the sprite group name "scroll", built by TextFactory.create.
 */
final class TaskHolder {
	static u scrollSpriteName = TextFactory.create((byte) -60, "scroll");
}
