/**
 * Holds a loading progress text prefix and a shared press y value.
 */
final class ClientSettings {
	static u countProgressText = TextFactory.create((byte) -60, "Loading title screen - ");
	static int pressY;
}
