/**
 * Holds the command text "::fpsoff", built by TextFactory.create.
 */
final class TextConstants {
	static u disableCommand = TextFactory.create((byte) -60, "::fpsoff");
}
