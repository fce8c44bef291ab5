/**
 * Holds the text "Player" as one shared static u value.
 */
final class DefaultText {
	static u playerName = TextFactory.create((byte) -60, "Player");
}
