/**
 * The items of the stand-in server (not the real server) that show the item definition's worn
 * models, stack pictures and notes, in ChunkTable.decode's layout (config group 10, after the two
 * of StandInInterfaces), with their box models (StandInModels.box, archive 7): a hat (magenta)
 * that Alice (StandInPlayer) wears in slot 0 of her appearance; two stack pictures of item 0,
 * from 20 (cyan) and from 30 (red), so that inventory 93's 25 of it shows the first and the 40
 * after the walk the second; a note's template (a white sheet) and a noted crate (item 1), which
 * inventory 93's last slot holds.
 */
final class StandInItems {
	static final int HAT = 2;
	static final int SOME = HAT + 1;
	static final int MANY = HAT + 2;
	static final int TEMPLATE = HAT + 3;
	static final int NOTED = HAT + 4;
	static final int SOME_AMOUNT = 20;
	static final int MANY_AMOUNT = 30;
	static final int HAT_MODEL = 340;
	static final int SOME_MODEL = 341;
	static final int MANY_MODEL = 342;
	static final int TEMPLATE_MODEL = 343;
	static final int HAT_COLOUR = 53 << 10 | 7 << 7 | 60;

	private StandInItems() {
	}

	// The models, then the items in their ids' order.
	static void addTo(StandInCache cache) {
		model(cache, HAT_MODEL, StandInModels.block(-40, 40, -40, 40, 220, 260, HAT_COLOUR, 1));
		model(cache, SOME_MODEL, StandInModels.box(120, 80, 32 << 10 | 7 << 7 | 60));
		model(cache, MANY_MODEL, StandInModels.box(120, 200, 0 << 10 | 7 << 7 | 60));
		model(cache, TEMPLATE_MODEL, StandInModels.box(200, 240, 0 << 10 | 0 << 7 | 120));
		// The hat: its model worn by both body types.
		item(cache, new byte[] { 1, HAT_MODEL >> 8, (byte) HAT_MODEL, 2, 'H', 'a', 't', 0, 20, 1, HAT_MODEL >> 8, (byte) HAT_MODEL, 21, 1, HAT_MODEL >> 8, (byte) HAT_MODEL, 0 });
		item(cache, picture(SOME_MODEL));
		item(cache, picture(MANY_MODEL));
		item(cache, picture(TEMPLATE_MODEL));
		// The noted crate: the item it links (25) and the template (26).
		item(cache, new byte[] { 25, 0, 1, 26, 0, TEMPLATE, 0 });
	}

	// Item 0's definition with the stack pictures (opcodes 100 and 101) before its end.
	static byte[] stacks(byte[] item) {
		byte[] stacks = { 100, 0, SOME, 0, SOME_AMOUNT, 101, 0, MANY, 0, MANY_AMOUNT, 0 };
		byte[] joined = java.util.Arrays.copyOf(item, item.length - 1 + stacks.length);
		System.arraycopy(stacks, 0, joined, item.length - 1, stacks.length);
		return joined;
	}

	// An appearance (StandInWorld.appearance) with the hat in slot 0 (512 + its id) for the empty
	// slot's byte.
	static byte[] wearing(byte[] appearance) {
		byte[] worn = new byte[appearance.length + 1];
		System.arraycopy(appearance, 0, worn, 0, 3);
		worn[3] = (byte) ((512 + HAT) >> 8);
		worn[4] = (byte) (512 + HAT);
		System.arraycopy(appearance, 4, worn, 5, appearance.length - 4);
		return worn;
	}

	// A stackable picture of the model, nameless, at the zoom and angle of StandInInterfaces'.
	private static byte[] picture(int model) {
		return new byte[] { 1, (byte) (model >> 8), (byte) model, 4, 1600 >> 8, (byte) 1600, 5, 0, (byte) 128, 11, 0 };
	}

	private static void model(StandInCache cache, int id, byte[] model) {
		cache.group(7, id, null).add(BufferedFile.emptyText, model);
	}

	private static void item(StandInCache cache, byte[] item) {
		cache.group(2, 10, null).add(BufferedFile.emptyText, item);
	}
}
