/**
 * Two shared texts, each built once at class load from a string literal through
 * TextFactory.create.
 */
final class InterfaceText {
	static u audioReadyText = TextFactory.create((byte) -60, "Started the sound system");
	static u buttonSpriteName = TextFactory.create((byte) -60, "buttons");
}
