/**
 * Holds one shared ChannelTable in a static field, null until assigned.
 */
final class InternCache {
	static ChannelTable table;
}
