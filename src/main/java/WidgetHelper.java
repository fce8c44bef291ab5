/**
 * Holds ticksSinceSend, an int that starts at zero.
 */
final class WidgetHelper {
	static int ticksSinceSend;
}
