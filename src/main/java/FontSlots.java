final class FontSlots {
	static int cacheSlot;
}
