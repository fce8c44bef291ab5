/**
 * Holds the sprite name texts "arrows" and "titleicons" as shared statics.
 */
final class IconNames {
	static u arrowsName = TextFactory.create((byte) -60, "arrows");
	static u titleIcons = TextFactory.create((byte) -60, "titleicons");
}
