/**
 * Holds a minimum pitch, an index and the text "Server reply code 22".
 */
final class ViewState {
	static int minimumPitch;
	static u code22First = TextFactory.create((byte) -60, "Server reply code 22");
	static int index;
}
