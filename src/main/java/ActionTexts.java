/**
 * Holds the text "Ok", made once through TextFactory as defaultAction.
 */
final class ActionTexts {
	static u defaultAction = TextFactory.create((byte) -60, "Ok");
}
