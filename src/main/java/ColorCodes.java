class ColorCodes extends BaseBuffer {
	static int F;
	static int P;
	static ScreenBuffer canvas;
	static u captionText;
	static int dragInterface;
	static int dragType;
	static boolean dragged;
	static IndexedSprite edgeFlippedH;
	static u emptyResultText = TextFactory.create((byte) -60, "No matching items found");
	static u headingText;
	static u hintText;
	static u inputTarget;
	static u labelText;
	static u lastInput;
	ColorCodes next;
	static u noticeText;
	ColorCodes prev;
	static u promptText;
	static int[] saturationSums;
	static u secondaryTitle;
	static u titleText;
	// The scrollbar's track (NodeDeque.drawScrollbar): a dark shade of its thumb's colour
	// (CacheLoader.thumbColour).
	static int trackColour = 0x231e17;
	static u warningText;

	void unlinkFromQueue(int guard) {
		if (prev == null) {
			return;
		}
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}
	// Sorts the world list from index low to high by the sort keys in turn: each column picks a
	// value (0 the world number, 1 the players, 2 the flag, 3 members) and its direction the
	// order (0 rising, 1 falling).
	static void sortEntries(int high, byte guard, int low, SceneRenderer3[] worlds, int[] columns, int[] directions) {
		java.util.Arrays.sort(worlds, low, high + 1, (first, second) -> {
			for (int key = 0; key < columns.length; key++) {
				int order = Integer.compare(sortValue(first, columns[key]), sortValue(second, columns[key]));
				if (order != 0) {
					return directions[key] == 1 ? -order : order;
				}
			}
			return 0;
		});
	}
	private static int sortValue(SceneRenderer3 world, int column) {
		if (column == 0) {
			return world.worldId;
		}
		if (column == 1) {
			return world.playerCount;
		}
		if (column == 2) {
			return world.location;
		}
		return world.members ? 1 : 0;
	}
}
