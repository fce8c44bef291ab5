/**
 * Holds one shared static text reading "Tabs redrawn", with no methods.
 */
final class Numbers {
	static u noticeLabel = TextFactory.create((byte) -60, "Tabs redrawn");

}
