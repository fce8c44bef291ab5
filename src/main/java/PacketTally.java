/**
 * Holds one shared static counter, packet95Count, with no initial value.
 */
final class PacketTally {
	static int packet95Count;
}
